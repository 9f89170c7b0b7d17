/*
 * Shows the pictures of one student homework as swipeable pages, each with an optional evaluation
 * caption. startAction reads the homework id and picture id from the intent and calls loadData. On
 * a successful response loadData copies the pictures into imgs and calls viewPagerConfig, whose
 * addData builds one page per picture and opens the pager at the page whose picid matches the
 * intent's pic_id. currentPosition is shared by the page-change listener and by the left and right
 * tap areas on every page, so each tap steps from the page now shown.
 */
package com.selroro.commonweal.ui.homework;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.HomeWorkDetailAdapter;
import com.selroro.commonweal.base.BaseApplication;
import com.selroro.commonweal.bean.HomeWorkDetailBean;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.widgets.dynamic.DynamicHeightImageView;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.images.GlideRoundTransform;
import com.selroro.framework.images.MyPlaceDrawable;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.homework_content_vp)
    ViewPager tabContentVp;
    HomeWorkDetailAdapter mAdapter;
    private LayoutInflater inflater;
    /**
     * Holds one inflated page per picture, in the same order as imgs, and is handed to the adapter
     * in addData.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Filled only on a successful load, and index i here is page i of the pager.
     */
    List<HomeWorkDetailBean.ImgsBean> imgs = new ArrayList<>();
    String studentHomeWorkId;
    String picId;
    /**
     * Index of the shown page. It starts at 0, is set in addData to the page matching picId, and
     * then follows swipes and taps.
     */
    int currentPosition = 0;


    @Override
    protected void startAction(Bundle savedInstanceState) {
        // These extra keys match what HomeWorkListActivity puts when a grid item is tapped.
        studentHomeWorkId = getIntent().getStringExtra("student_homework_id");
        picId = getIntent().getStringExtra("pic_id");
        loadData();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lesson_detail_layout;
    }


    /**
     * Shows the progress dialog, and both callbacks dismiss it, so it never stays up after a
     * response or an error.
     */
    public void loadData() {
        showProgressDialog();
        RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(requestAPI.getHomeworkDetail(studentHomeWorkId), new HttpResultSubscriber<HomeWorkDetailBean>() {
            @Override
            public void onSuccess(HomeWorkDetailBean mHttpResult) {
                dismissProgressDialog();
                // A null result or an empty picture list only shows a toast, and the pager then
                // gets no adapter.
                if (null != mHttpResult && mHttpResult.imgs != null && mHttpResult.imgs.size() > 0) {
                    imgs.addAll(mHttpResult.imgs);
                    viewPagerConfig();
                } else {
                    AppUtils.ToastUtil.showToast(HomeWorkDetailActivity.this, "获取作业图片失败");
                }

            }

            @Override
            public void _onError(int status, String error) {
                dismissProgressDialog();
                // Errors flagged OWN_ERROR get no toast here. Every other error shows the message
                // it carries.
                if (status != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(HomeWorkDetailActivity.this, error);
                }
            }
        });
    }

    private void viewPagerConfig() {
        addData();
        // Keeps two pages on each side of the current one attached to the pager.
        tabContentVp.setOffscreenPageLimit(2);
        tabContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabContentVp.setCurrentItem(position);
                // Records the swiped-to page so the left and right tap areas step from it.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void addData() {
        inflater = LayoutInflater.from(this);
        for (int i = 0; i < imgs.size(); i++) {
            View tabItemView = inflater.inflate(R.layout.item_work_detail_layout, null);
            DynamicHeightImageView img_correct = (DynamicHeightImageView) tabItemView.findViewById(R.id.img_correct);
            TextView name_correct = (TextView) tabItemView.findViewById(R.id.name_correct);
            // Page width is the screen width minus 30dp. For example, a 1080px screen at density 3
            // gives 1080 - 90 = 990.
            int width = AppUtils.ScreenUtil.getScreenWidth(HomeWorkDetailActivity.this) - AppUtils.ScreenUtil.dp2px(this, 30.0F);
            // keep the source image's aspect ratio at the available width
            int height = (int) (width * (((float) imgs.get(i).getSource_img().l.h) / imgs.get(i).getSource_img().l.w));
            // Worked example: with l.w 800 and l.h 600, the 990px width gives a height of 990 *
            // 0.75 = 742.
            img_correct.setHeight(height);
            // The application context is used for Glide. override decodes the image at exactly the
            // computed width and height, and skipMemoryCache keeps these images out of Glide's
            // memory cache.
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(imgs.get(i).picurl)
                    .skipMemoryCache(true)
                    .placeholder(MyPlaceDrawable.getinstens().getDefaultDrawableId())
                    .transform(new GlideRoundTransform(this,4))
                    .override(width, height)
                    .into(img_correct);
            View right_view = tabItemView.findViewById(R.id.right_view);
            View left_view = tabItemView.findViewById(R.id.left_view);
            // The tap areas get the image's height as their minimum, so they span the whole
            // picture.
            left_view.setMinimumHeight(height);
            right_view.setMinimumHeight(height);
            left_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps back one page and stops at the first. From index 0 it stays at 0.
                    if (currentPosition > 0) {
                        currentPosition = currentPosition - 1;
                    } else {
                        currentPosition = 0;
                    }
                    tabContentVp.setCurrentItem(currentPosition);
                }
            });
            right_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps forward one page and stops at the last. With 3 pictures, index 2 stays
                    // at 2.
                    if (currentPosition >= imgs.size() - 1) {
                        currentPosition = imgs.size() - 1;
                    } else {
                        currentPosition = currentPosition + 1;
                    }
                    tabContentVp.setCurrentItem(currentPosition);
                }
            });
            if (!TextUtils.isEmpty(imgs.get(i).evaluate)) {
                name_correct.setText(imgs.get(i).evaluate);
            } else {
                // A picture with no evaluate text hides the caption view entirely.
                name_correct.setVisibility(View.GONE);
            }
            viewList.add(tabItemView);

            // The match is by suffix, so a picId of "x12" matches a picid of "12". If several
            // pictures match, the last one wins.
            if (picId.endsWith(imgs.get(i).picid)) {
                currentPosition = i;
            }

        }
        // The adapter is set only after every page is built. setCurrentItem then opens the matched
        // page, or the first page if none matched.
        mAdapter = new HomeWorkDetailAdapter(viewList);
        tabContentVp.setAdapter(mAdapter);
        tabContentVp.setCurrentItem(currentPosition);
    }


}
