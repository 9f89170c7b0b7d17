/*
 * Shows a teacher's lesson list as two swipeable pages, "all" and "to be corrected", under a
 * header with an avatar, a school label and a class label. startAction builds the pager and its
 * fragments first, then fills the parallel tab text and tab image arrays that setTabSelect walks,
 * so index 0 maps to the "all" page and index 1 to the "to be corrected" page throughout. Tab taps
 * and page swipes both go through setTabSelect to keep the highlight in step with the pager. The
 * avatar is fetched over the network, and a RefreshLessonListEvent updates the school and class
 * labels.
 */
package com.selroro.commonweal.ui.lesson.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.FragmentTabAdapter;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.event.RefreshLessonListEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.CheckVersionUtil;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.SchoolSelectActivity;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherLessonListActivity extends BaseActivity {

    @BindView(R.id.homework_tab_content_vp)
    ViewPager tabContentVp;

    @BindView(R.id.left_img)
    CircleImageView leftImg;
    @BindView(R.id.school_name_tv)
    TextView schoolNameTv;
    @BindView(R.id.class_name_tv)
    TextView classNameTv;
    @BindView(R.id.viewpager_tv_all)
    TextView viewpagerTvAll;
    @BindView(R.id.viewpager_img_all)
    ImageView viewpagerImgAll;
    @BindView(R.id.viewpager_tv_no_correct)
    TextView viewpagerTvNoCorrect;
    @BindView(R.id.viewpager_img_no_correct)
    ImageView viewpagerImgNoCorrect;

    private LessonUnCorrectFragment lessonUnCorrectFragment;
    private LessonAllFragment lessonAllFragment;

    /**
     * Pages for the pager adapter, in the same order as tabTextView and tabImageview, because
     * onPageSelected indexes the tab arrays by page position.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<String> titleArrayList = new ArrayList<>();
    private TextView[] tabTextView;
    private ImageView[] tabImageview;

    /**
     * Time of the last back press that showed the exit hint; because it starts at 0, the first
     * press always shows the hint instead of exiting.
     */
    long tempTime = 0L;

    @Override
    protected void startAction(Bundle savedInstanceState) {
        viewPagerConfig();
        // These arrays are filled only after viewPagerConfig and before the first setTabSelect
        // call, which would throw on a null array; both are indexed in page order.
        tabImageview = new ImageView[]{viewpagerImgAll, viewpagerImgNoCorrect};
        tabTextView = new TextView[]{viewpagerTvAll, viewpagerTvNoCorrect};
        // Highlights the "all" tab to match the pager's initial page 0.
        setTabSelect(tabTextView[0]);

        initUserIcon();

        CheckVersionUtil.updateVersion(this);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_homework_tab_mvp;
    }

    @OnClick({R.id.left_img, R.id.select_layout, R.id.viewpager_tv_all,
            R.id.viewpager_tv_no_correct
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                startActivity(TeacherInformationActivity.class, null, null);
                break;
            case R.id.select_layout:
                startActivity(SchoolSelectActivity.class, null, null);
                break;
            case R.id.viewpager_tv_all:
                setTabSelect(viewpagerTvAll);
                // Changing the page also fires onPageSelected, which applies the same highlight
                // again.
                tabContentVp.setCurrentItem(0);
                break;
            case R.id.viewpager_tv_no_correct:
                setTabSelect(viewpagerTvNoCorrect);
                tabContentVp.setCurrentItem(1);
                break;
        }
    }

    private void createdFragment() {
        titleArrayList.add("全部");
        titleArrayList.add("待批改");

        lessonAllFragment = new LessonAllFragment();
        lessonUnCorrectFragment = new LessonUnCorrectFragment();
        fragmentArrayList.add(lessonAllFragment);
        fragmentArrayList.add(lessonUnCorrectFragment);
    }

    private void viewPagerConfig() {
        createdFragment();
        // With only two pages, a limit of 2 keeps both fragments alive, so neither is rebuilt when
        // the user switches tabs.
        tabContentVp.setOffscreenPageLimit(2);
        tabContentVp.setAdapter(new FragmentTabAdapter(fragmentArrayList,
                getSupportFragmentManager()));
        tabContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position comes from the adapter and indexes the tab arrays, so this holds only
                // while the fragments and the tabs have the same count and order.
                setTabSelect(tabTextView[position]);
                tabContentVp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Delivered on the main thread, so the TextViews can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshLessonListEvent event) {
        schoolNameTv.setText(event.schoolName);
        classNameTv.setText(event.className);
    }

    /**
     * 设置选中效果
     */
    private void setTabSelect(View view) {
        for (int i = 0, length = tabTextView.length; i < length; i++) {
            // Matches by view id, so only the pair whose text id equals the passed view's id is
            // selected and bolded, and every other pair is cleared and unbolded.
            if (view.getId() != tabTextView[i].getId()) {
                tabTextView[i].setSelected(false);
                tabImageview[i].setSelected(false);
                tabTextView[i].getPaint().setFakeBoldText(false);
            } else {
                tabTextView[i].setSelected(true);
                tabImageview[i].setSelected(true);
                tabTextView[i].getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    protected void onKeyBack() {
        long curTime = AppUtils.TimeUtil.currentTimeMS();
        // Example: a press at 10000 stores tempTime=10000; a press at 10500 gives 500 < 800 and
        // exits, while a press at 11000 gives 1000, shows the hint again and resets tempTime to
        // 11000.
        if (curTime - tempTime < 800) {
            super.onKeyBack();
        } else {
            AppUtils.ToastUtil.showToast(this, "再次点击退出软件");
            tempTime = curTime;
        }
    }

    public void initUserIcon() {
        // Without a network connection the request is skipped, and the avatar keeps whatever the
        // layout shows.
        if (!AppUtils.NetUtils.isNetAvailable(this)) {
            AppUtils.ToastUtil.showToast(this, "网络不可用");
            return;
        }
        RequestAPI mineStudentServiceRequest = HttpManager.getInstance()
                .getRequest(RequestAPI.class);
        // The user type is converted to its String form by concatenation before it is passed to
        // teacherInformation.
        HttpAppendUtils.appendParam(mineStudentServiceRequest.teacherInformation(UserInfoManager.getUserInfo()
                .getUser_type() + ""), new HttpResultSubscriber<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data) {
                dismissProgressDialog();
                // Loads the returned avatar into the header image and falls back to the launcher
                // icon if loading fails.
                Glide.with(getBaseContext()).load(data.getAvatar()).error(getResources().getDrawable(R.mipmap.ic_launcher)).into(leftImg);
            }

            @Override
            public void _onError(int errorCode, String message) {

            }
        });

    }
}
