/*
 * Binds homework picture items into rows of the given item layout through the framework base
 * adapter. Each row shows a grade badge or a status text, the picture and the evaluation text. The
 * picture is half the screen width less 8dp, with its height kept to the source image's aspect
 * ratio. The grade string decides whether the text view or one of three badge images is visible.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selroro.commonweal.R;
import com.selroro.commonweal.base.BaseApplication;
import com.selroro.commonweal.bean.HomeWorkBean;
import com.selroro.commonweal.widgets.dynamic.DynamicHeightImageView;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;
import com.selroro.framework.images.GlideRoundTransform;
import com.selroro.framework.images.MyPlaceDrawable;
import com.selroro.framework.tools.AppUtils;

import java.math.BigDecimal;
import java.util.List;

public class HomeWorkAdapter extends BaseRecyclerAdapter<HomeWorkBean.HomeworkpicBean> {
    Context context;
    /**
     * Overwritten on every bind, so it only holds the most recently bound picture URL.
     */
    String imgurl;
    BigDecimal correctMoney;

    public HomeWorkAdapter(Context context, @Nullable List<HomeWorkBean.HomeworkpicBean> data) {
        super(context, data, R.layout.item_work_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeWorkBean.HomeworkpicBean item, int position, List payloads) {
        DynamicHeightImageView imageView = helper.getView(R.id.img_correct);
        TextView tv = helper.getView(R.id.name_correct);
        ImageView imageLevelView = helper.getView(R.id.work_level_img);
        TextView leveltv = helper.getView(R.id.work_status_tv);
        // Grade "0" shows the status text and hides the badge. Grades "1", "2" and "3" show the
        // great, good and common badge images. Any other value, null included, changes neither
        // view's visibility.
        if(TextUtils.equals(item.grade,"0")){
            leveltv.setVisibility(View.VISIBLE);
            imageLevelView.setVisibility(View.GONE);
        }else if(TextUtils.equals(item.grade,"1")){
            leveltv.setVisibility(View.GONE);
            imageLevelView.setVisibility(View.VISIBLE);
            imageLevelView.setImageDrawable(context.getResources().getDrawable(R.mipmap.great_img));
        }else if(TextUtils.equals(item.grade,"2")){
            leveltv.setVisibility(View.GONE);
            imageLevelView.setVisibility(View.VISIBLE);
            imageLevelView.setImageDrawable(context.getResources().getDrawable(R.mipmap.good_img));
        }else if(TextUtils.equals(item.grade,"3")){
            leveltv.setVisibility(View.GONE);
            imageLevelView.setVisibility(View.VISIBLE);
            imageLevelView.setImageDrawable(context.getResources().getDrawable(R.mipmap.common_img));
        }
        imgurl = item.picurl;
        // Example: on a 1080 px wide screen where 8dp is 24 px, imgWidth = (1080 - 24) / 2 = 528
        // px.
        int imgWidth = (AppUtils.ScreenUtil.getScreenWidth(getContext()) - AppUtils.ScreenUtil.dp2px(getContext(), 8f)) / 2;
        Glide.with(getContext())
                .load(imgurl)
                .skipMemoryCache(true)
                .placeholder(MyPlaceDrawable.getinstens().getDefaultDrawableId())
                .into(imageView);
        // Float math keeps the ratio, where integer division would truncate 600/400 to 1. For
        // example, h 600 and w 400 at width 528 give 600 / 400 * 528 = 792 px.
        int height = (int) ((float) item.getSource_img().l.h / (float) item.getSource_img().l.w * (float) imgWidth);
        imageView.setHeight(height);
        // This request uses the application context, decodes at exactly imgWidth by height and
        // rounds the corners with radius 4. Both requests skip Glide's memory cache.
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(imgurl)
                .skipMemoryCache(true)
                .placeholder(MyPlaceDrawable.getinstens().getDefaultDrawableId())
                .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 4)})
                .override(imgWidth, height)
                .into(imageView);
        tv.setText(item.evaluate);
    }
}
