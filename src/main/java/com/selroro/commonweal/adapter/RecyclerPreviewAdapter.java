/*
 * Binds preview images sized for three columns, each loaded from its image path and labelled by
 * upload status: 1 hides the label, -1 shows "not uploaded", 0 shows "uploading".
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

@SuppressWarnings("unchecked")
public class RecyclerPreviewAdapter extends BaseRecyclerAdapter<PreviewImageInfo> {

    /**
     * Read once in the constructor and used to size every cell.
     */
    int screenWidth = 0;

    public RecyclerPreviewAdapter(Context context, @Nullable List<PreviewImageInfo> list, int layoutResId) {
        super(context, list, layoutResId);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreviewImageInfo previewImageInfo, int position, List<Object> payloads) {
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_preview_imv);
        // Cell width is a third of the screen minus 36dp; e.g. 1080px with 36dp = 108px gives
        // (1080 - 108) / 3 = 324, and height 324 / 0.75 = 432.
        int w = (screenWidth - AppUtils.ScreenUtil.dp2px(getContext(),36)) / 3;
        imageView.getLayoutParams().width = w;
        imageView.getLayoutParams().height = (int) (w / 0.75f);
        ImageUtils.loadImages(getContext(), previewImageInfo.getImagePath(), imageView);
        TextView statusTextView = (TextView) baseViewHolder.getView(R.id.item_preview_status_tv);
        // The label is hidden only for status 1, and made visible with its text for -1 and 0.
        if(previewImageInfo.getStatus()==1){
            statusTextView.setVisibility(View.GONE);
        }else if(previewImageInfo.getStatus()==-1){
            statusTextView.setText("未上传");
            statusTextView.setVisibility(View.VISIBLE);
        }else if(previewImageInfo.getStatus()==0){
            statusTextView.setText("上传中");
            statusTextView.setVisibility(View.VISIBLE);
        }
    }
}
