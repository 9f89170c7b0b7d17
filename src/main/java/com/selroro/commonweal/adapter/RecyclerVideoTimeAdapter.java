/*
 * Shows time labels in equal-width cells and tracks which one is selected. Clicking an unselected
 * label clears the selected flag on every data item, sets it on the clicked item and redraws the
 * whole list. While binding, the adapter records the position of the selected item it binds, and
 * getNewPosition returns that position.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.RecordVideoTimeData;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.tools.AppUtils;

import java.util.List;

/**
 * 录播时光轴adapter
 */
public class RecyclerVideoTimeAdapter extends BaseRecyclerAdapter<RecordVideoTimeData> {
    /**
     * Read once in the constructor and used to size every cell.
     */
    int screenWidth;
    /**
     * Set only while a selected row is being bound. It therefore changes after the redraw that
     * resetSelected triggers, not inside resetSelected itself.
     */
    int newPosition;

    public RecyclerVideoTimeAdapter(Context mContext, @Nullable List<RecordVideoTimeData> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
        screenWidth = AppUtils.ScreenUtil.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecordVideoTimeData item, final int position, List<Object> payloads) {
        final TextView textView = helper.getView(R.id.item_video_time_content_tv);
        // Width is (screen − 8 × 12dp) / 3. For example, 12dp = 36 px at density 3, so a 1080 px
        // screen gives (1080 − 288) / 3 = 264 px. Integer division drops any remainder.
        int width = (screenWidth - AppUtils.ScreenUtil.dp2px(getContext(), 12.0F) * 8) / 3;
        textView.getLayoutParams().width = width;
        textView.setText(item.getShowTime());
        textView.setSelected(item.isSelected());
        // Reads back the state that was just copied from the item.
        if (textView.isSelected()) {
            newPosition = position;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the already-selected cell does nothing, which avoids a needless full
                // redraw.
                if (!v.isSelected()) {
                    resetSelected(position);
                }
            }
        });
    }

    /**
     * 重置已选改变
     */
    public void resetSelected(int position) {
        // Clearing every flag before setting one leaves exactly one item selected. The position
        // must be inside dataList, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(false);
        }
        dataList.get(position).setSelected(true);
        // A full redraw reruns convert on the visible rows, so cell states and newPosition follow
        // the new selection.
        notifyDataSetChanged();
    }

    /**
     * 当前已选择
     */
    public int getNewPosition() {
        return newPosition;
    }
}
