/*
 * Builds the lesson timetable screen: a three-page ViewPager of lesson-list fragments under a
 * MagicIndicator tab strip, with an app-bar icon that opens the organization info screen.
 * startAction fills the title and fragment lists, hands the fragments to the pager adapter, then
 * builds the tab strip from the same titles and links it to the pager, so tapping a title and
 * swiping a page stay in step. The progress dialog and toast methods let the presenter show
 * feedback, while the child fragments reach the dialog by casting their host to this class.
 */
package com.selroro.commonweal.ui.lesson;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.FragmentTabAdapter;
import com.selroro.commonweal.mvp.contract.LessonTabContract;
import com.selroro.commonweal.mvp.model.LessonTabModel;
import com.selroro.commonweal.mvp.presenter.LessonTabPresenter;
import com.selroro.commonweal.ui.account.OrganizationInfoActivity;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * <p>文件描述：<b>课程表</b></p>
 */
public class LessonTabMvpActivity extends BaseMVPActivity<LessonTabPresenter,LessonTabModel>
        implements LessonTabContract.View{

    /**
     * Assigned by LessonTabMvpActivity_ViewBinding and set back to null by its unbind, so these
     * are only usable while the views are bound.
     */
    @BindView(R.id.app_bar_title_tv) TextView appBarTitleTv;
    @BindView(R.id.app_bar_left_icon_imv) ImageView appBarLeftImv;
    @BindView(R.id.lesson_tab_content_vp) ViewPager contentViewPager;
    @BindView(R.id.lesson_tab_control_view) MagicIndicator tabControlView;

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be added
     * in the same order.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<String> titleArrayList = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_lesson_tab_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        appBarTitleTv.setText("课程表");
        appBarLeftImv.setVisibility(View.VISIBLE);
        appBarLeftImv.setImageResource(R.mipmap.personal_center_icon);
        // viewPagerConfig must run first, because it fills titleArrayList, which the tab adapter's
        // getCount reads, and sets the pager adapter that ViewPagerHelper.bind then follows.
        viewPagerConfig();
        tabViewConfig();
    }

    /**
     * 实例化Fragment
     */
    private void createdFragment(){
        // Three titles and, below, three fragments in the same order: waiting, all, then history.
        titleArrayList.add("待上课程");
        titleArrayList.add("全部课程");
        titleArrayList.add("历史课程");
        LessonWaitFragment waitFragment = new LessonWaitFragment();
        LessonTotalFragment totalFragment = new LessonTotalFragment();
        LessonHistoryFragment historyFragment = new LessonHistoryFragment();
        fragmentArrayList.add(waitFragment);
        fragmentArrayList.add(totalFragment);
        fragmentArrayList.add(historyFragment);
    }

    /**
     * ViewPager设置
     */
    private void viewPagerConfig(){
        createdFragment();
        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not tear down and rebuild a fragment's view.
        contentViewPager.setOffscreenPageLimit(3);
        contentViewPager.setAdapter(new FragmentTabAdapter(fragmentArrayList,getSupportFragmentManager()));
    }

    /**
     * 头部Tab控制栏
     */
    private void tabViewConfig(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per title, which makes three here.
                return titleArrayList == null ? 0 : titleArrayList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.lesson_tab_normal_color));
                titleView.setSelectedColor(getResources().getColor(R.color.lesson_tab_selected_color));
                titleView.setText(titleArrayList.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the pager is changed here; the bind below moves the indicator to
                        // follow it.
                        contentViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.lesson_tab_indicator_color));
                indicator.setMode(1);
                return indicator;
            }
        });
        tabControlView.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping also moves
        // the highlighted title and the line under it.
        ViewPagerHelper.bind(tabControlView,contentViewPager);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String error) {
        AppUtils.ToastUtil.showToast(this,error);
    }

    @OnClick ({R.id.app_bar_left_icon_imv})
    void onClicks(View view){
        switch (view.getId()){
            case R.id.app_bar_left_icon_imv:
                startActivity(OrganizationInfoActivity.class,null,null);
                break;
        }
    }
}
