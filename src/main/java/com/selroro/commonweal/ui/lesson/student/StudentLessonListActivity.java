/*
 * Runs the student lesson screen: two ViewPager pages (current lessons and past lessons) switched
 * by tab labels, plus a clickable avatar and class name, and a back key that needs a second press
 * to exit. startAction builds the pager first, then fills the tab arrays, then selects the first
 * tab, so setTabSelect and onPageSelected can use the same index for a tab and its pager page. Tab
 * clicks and page swipes both go through setTabSelect, which keeps the labels and the visible page
 * in step. The avatar is fetched from the network at start and again for each RefreshStuInfoEvent,
 * and each RefreshClassName event replaces the class label text.
 */
package com.selroro.commonweal.ui.lesson.student;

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
import com.selroro.commonweal.event.RefreshClassName;
import com.selroro.commonweal.event.RefreshStuInfoEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.CheckVersionUtil;
import com.selroro.commonweal.ui.account.ClassSearchActivity;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentLessonListActivity extends BaseActivity {

    @BindView(R.id.viewpager_tv_having_class)
    TextView tvHavingClass;
    @BindView(R.id.viewpager_img_having_class)
    ImageView imgHavingClass;
    @BindView(R.id.viewpager_tv_history_class)
    TextView tvHistoryClass;
    @BindView(R.id.viewpager_img_history_class)
    ImageView imgHistoryClass;
    @BindView(R.id.homework_tab_content_vp)
    ViewPager tabContentVp;
    @BindView(R.id.left_img)
    CircleImageView leftImg;
    @BindView(R.id.class_name_tv)
    TextView classNameTv;

    //tabItem
    private ImageView[] tabImageview;
    /**
     * Index i of tabTextView and tabImageview belongs to the same tab and to pager page i; both
     * arrays stay null until startAction fills them.
     */
    private TextView[] tabTextView;

    /**
     * Pager pages in tab order; createdFragment fills this list, and the list is then handed to
     * FragmentTabAdapter.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private LessonWaitFragment lessonWaitFragment;//正在上课的课程
    private LessonHistoryFragment lessonHistoryFragment;//历史课程
    private ArrayList<String> titleArrayList = new ArrayList<>();


    /**
     * 主布局
     */
    @Override
    protected int setContentLayout() {
        return R.layout.activity_stu_homework_tab_mvp;
    }

    /**
     * 初始化
     */
    @Override
    protected void startAction(Bundle savedInstanceState) {
        viewPagerConfig();
        // Must run before setTabSelect, which walks both arrays; the order here matches the pages
        // added in createdFragment, with 0 for current lessons and 1 for history.
        tabImageview = new ImageView[]{imgHavingClass, imgHistoryClass};
        tabTextView = new TextView[]{tvHavingClass, tvHistoryClass};
        setTabSelect(tabTextView[0]);
        initUserIcon();
        CheckVersionUtil.updateVersion(this);
    }

    @OnClick({R.id.left_img, R.id.viewpager_tv_having_class, R.id.viewpager_tv_history_class,R.id.class_name_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                startActivity(StudentInformationActivity.class, null, null);
                break;
            case R.id.viewpager_tv_having_class:
                setTabSelect(tvHavingClass);
                // The tab is selected first and the pager moved second; the onPageSelected
                // callback that follows selects the same tab again.
                tabContentVp.setCurrentItem(0);
                break;
            case R.id.viewpager_tv_history_class:
                setTabSelect(tvHistoryClass);
                tabContentVp.setCurrentItem(1);
                break;
            case R.id.class_name_tv:
                Map<String, String> map = new HashMap<>();
                // The search screen receives this activity's class name under the key posData.
                map.put("posData", StudentLessonListActivity.class.getName());
                startActivity(ClassSearchActivity.class, map, null);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the pages in the order that position indexes rely on: 0 is the current-lesson page and
     * 1 is the history page.
     */
    private void createdFragment() {
        titleArrayList.add("正在上课");
        titleArrayList.add("历史课程");
        lessonWaitFragment = new LessonWaitFragment();
        lessonHistoryFragment = new LessonHistoryFragment();
        fragmentArrayList.add(lessonWaitFragment);
        fragmentArrayList.add(lessonHistoryFragment);
    }

    /**
     * 设置viewpager的adapter
     */
    private void viewPagerConfig() {
        createdFragment();
        // A limit of 2 with only two pages keeps both fragments alive, so swiping between them
        // does not rebuild either page.
        tabContentVp.setOffscreenPageLimit(2);//预加载
        tabContentVp.setAdapter(new FragmentTabAdapter(fragmentArrayList, getSupportFragmentManager()));
        tabContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position comes from the two-page adapter, so it is 0 or 1 and always fits
                // tabTextView.
                setTabSelect(tabTextView[position]);
                tabContentVp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    //tab切换->修改选中状态和清空之前的选中状态
    private void setTabSelect(View view) {
        // Matches by view id, so the caller only needs a view carrying a tab label's id; any other
        // id clears every tab. The matching tab gets a selected label and icon and a fake-bold
        // label.
        for (int i = 0; i < tabTextView.length; i++) {
            if (view.getId() == tabTextView[i].getId()) {
                tabTextView[i].setSelected(true);
                tabImageview[i].setSelected(true);
                tabTextView[i].getPaint().setFakeBoldText(true);
            } else {
                tabTextView[i].setSelected(false);
                tabImageview[i].setSelected(false);
                tabTextView[i].getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Time in ms of the last back press that showed the exit hint; it is 0 until the first press.
     */
    long tempTime = 0;

    @Override
    protected void onKeyBack() {
        long curTime = AppUtils.TimeUtil.currentTimeMS();
        // Example: the first press at 10000 ms gives 10000 - 0, which is not below 800, so the
        // toast shows and tempTime becomes 10000; a press at 10500 gives 500 and exits, while a
        // press at 11000 only shows the toast again.
        if ((curTime - tempTime) < 800) {
            super.onKeyBack();
        } else {
            AppUtils.ToastUtil.showToast(this, "再次点击退出软件");
            tempTime = curTime;
        }
    }

    /**
     * 获取头像
     */
    public void initUserIcon() {
        // Without a network no request is sent and only a toast is shown, so the avatar keeps its
        // current image.
        if (!AppUtils.NetUtils.isNetAvailable(this)) {
            AppUtils.ToastUtil.showToast(this, "网络不可用");
            return;
        }
        RequestAPI client = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(client.stuInformation("2"), new HttpResultSubscriber<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                // Loads the avatar URL into the round image, falling back to the launcher icon if
                // the load fails.
                Glide.with(getBaseContext())
                        .load(userInfo.getAvatar())
                        .error(getResources().getDrawable(R.mipmap.ic_launcher))
                        .into(leftImg);
            }

            // Errors are ignored, so the previous avatar stays on screen.
            @Override
            public void _onError(int code, String msg) {

            }
        });
    }

    /**
     * Runs on the main thread so it can touch views; it reloads the avatar each time a
     * RefreshStuInfoEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshStuInfo(RefreshStuInfoEvent event) {
        initUserIcon();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshClassName(RefreshClassName name){
        // Shows the class name carried by the event in the header label.
        classNameTv.setText(name.className);
    }
}
