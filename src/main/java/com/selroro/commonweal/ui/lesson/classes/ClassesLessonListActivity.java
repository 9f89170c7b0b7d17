/*
 * Main screen for class teachers. It shows a two-page ViewPager, a side drawer of account and
 * settings entries, and a class filter popup. startAction sizes the drawer, builds the pager,
 * highlights the first tab header, then loads the drawer profile, cache size and class list.
 * setTabSelect keeps the tab headers and pager page in step, whether the change comes from a
 * header click or a swipe. The filter popup is built with the same filterList instance that
 * loadFilterData later fills. Clearing the cache runs on an IO thread and then refreshes the
 * cache-size label on the main thread.
 */
package com.selroro.commonweal.ui.lesson.classes;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.FragmentTabAdapter;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.event.RefreshSelectClassEvent;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.CheckVersionUtil;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.ChangePswActivity;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.commonweal.ui.leave.LeaveListActivity;
import com.selroro.commonweal.ui.web.ProtocolsWebViewActivity;
import com.selroro.commonweal.widgets.ClassFilterPop;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.images.ImageUtils;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.obj.event.ExitLoginEvent;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.CacheUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 晓小班老师作业列表界面
 */
public class ClassesLessonListActivity extends BaseActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_icon_class)
    CircleImageView ivIconClass;
    @BindView(R.id.cache_number_tv)
    TextView cacheTv;
    @BindView(R.id.classes_name)
    TextView classesName;
    @BindView(R.id.viewpager_img_all)
    ImageView viewpagerImgAll;
    @BindView(R.id.viewpager_tv_all)
    TextView viewpagerTvAll;
    @BindView(R.id.viewpager_img_no_correct)
    ImageView viewpagerImgNoCorrect;
    @BindView(R.id.viewpager_tv_no_correct)
    TextView viewpagerTvNoCorrect;
    @BindView(R.id.organization_name)
    TextView organizationName;
    @BindView(R.id.homework_tab_content_vp)
    ViewPager tabContentVp;  // 教人中心内容区
    @BindView(R.id.drawer_content_view) LinearLayout drawerContentView;
    /**
     * Index-aligned with tabTextView and with the pager pages: index 0 is the "all" header, index
     * 1 the "to correct" header.
     */
    private ImageView[] tabImageview;
    private TextView[] tabTextView;

    /**
     * Holds the two pager pages in the order createdFragment adds them; FragmentTabAdapter
     * receives this list.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<String> titleArrayList = new ArrayList<>();
    private LessonWaitFragment lessonAllFragment;
    private LessonCompleteFragment lessonUnCorrectFragment;
    @BindView(R.id.left_img) ImageView leftImg;
    @BindView(R.id.class_select_tv) TextView classSelectTv;

    @Override
    protected void startAction(Bundle savedInstanceState) {
        int width = AppUtils.ScreenUtil.getScreenWidth(this);
        // The drawer takes 262/375 of the screen width, using integer division. For a 1080 px
        // screen, 1080 * 262 = 282960, and / 375 gives 754 px.
        drawerContentView.getLayoutParams().width = width * 262 / 375;
        viewPagerConfig();
        // The header arrays must exist before the setTabSelect call below, which loops over both
        // of them.
        tabImageview = new ImageView[]{viewpagerImgAll, viewpagerImgNoCorrect};
        tabTextView = new TextView[]{viewpagerTvAll, viewpagerTvNoCorrect};
        // Highlights the first header to match the pager's initial page 0.
        setTabSelect(tabTextView[0]);
        initDrawerLayout();
        loadCacheNum();
        // The popup receives the filterList object itself, which is still empty here;
        // loadFilterData adds the server results to that same list.
        filterPop = new ClassFilterPop(this,filterList);
        CheckVersionUtil.updateVersion(ClassesLessonListActivity.this);
        loadFilterData();
    }

    @OnClick({R.id.clear_cash_layout, R.id.exit_login, R.id.leave_layout, R.id.exchange_pass_layout, R.id
            .commend_layout, R.id.about_layout, R.id.class_select_tv, R.id.viewpager_tv_all,R.id
            .viewpager_tv_no_correct,R.id.left_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cash_layout: // 清除缓存
                clearCache();
                break;
            case R.id.exit_login: // 退出登录
                // Clears stored user info, opens the login screen, and posts ExitLoginEvent for
                // other subscribers; this case does not finish this activity itself.
                UserInfoManager.clearUserInfo();
                startActivity(LoginActivity.class, null, null);
                EventBus.getDefault().post(new ExitLoginEvent());
                break;
            case R.id.left_img: // 打开侧边栏
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.leave_layout: // 请假管理
                Intent intent = new Intent(ClassesLessonListActivity.this, LeaveListActivity.class);
                startActivity(intent);
                break;
            case R.id.exchange_pass_layout: //修改密码
                startActivity(ChangePswActivity.class, null, null);
                break;
            case R.id.commend_layout: // 免责声明
                Intent disclaimerIntent = new Intent(this, ProtocolsWebViewActivity.class);
                // The URL depends on user type 2, 3 or 6. For any other type, the web activity
                // starts with no "URL" extra.
                if (UserInfoManager.getUserInfo().getUser_type() == 2) {
                    disclaimerIntent.putExtra("URL", "https://pro.portal.example/m/student_statement");
                } else if (UserInfoManager.getUserInfo().getUser_type() == 3) {
                    disclaimerIntent.putExtra("URL", "https://pro.portal.example/m/teacher_statement");
                } else if (UserInfoManager.getUserInfo().getUser_type() == 6) {
                    disclaimerIntent.putExtra("URL", "https://pro.portal.example/m/classes_teacher_statement");
                }
                startActivity(disclaimerIntent);
                break;
            case R.id.about_layout: // 关于我们
                Intent aboutUsIntent = new Intent(this, ProtocolsWebViewActivity.class);
                // Same user-type switch as the disclaimer entry, choosing the about page for types
                // 2, 3 and 6.
                if (UserInfoManager.getUserInfo().getUser_type() == 2) {
                    aboutUsIntent.putExtra("URL", "https://pro.portal.example/m/student_about");
                } else if (UserInfoManager.getUserInfo().getUser_type() == 3) {
                    aboutUsIntent.putExtra("URL", "https://pro.portal.example/m/teacher_about");
                } else if (UserInfoManager.getUserInfo().getUser_type() == 6) {
                    aboutUsIntent.putExtra("URL", "https://pro.portal.example/m/classes_teacher_about");
                }
                startActivity(aboutUsIntent);
                break;
            case R.id.class_select_tv: // 选择班级
                filterPop.showAsDropDown(classSelectTv);
                break;
            case R.id.viewpager_tv_all: // 选择全部部分
                // Header click updates the header first, then moves the pager; onPageSelected then
                // runs setTabSelect again with the same view.
                setTabSelect(viewpagerTvAll);
                tabContentVp.setCurrentItem(0);
                break;
            case R.id.viewpager_tv_no_correct: // 选择待批改部分
                setTabSelect(viewpagerTvNoCorrect);
                tabContentVp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
    ClassFilterPop filterPop;
    /**
     * Shared with filterPop; each successful loadFilterData call appends to it without clearing it
     * first.
     */
    List<ClassInfoData> filterList = new ArrayList<>();

    /**
     * 获取显示的筛选数据
     */
    private void loadFilterData() {
        HttpResultSubscriber<ArrayList<ClassInfoData>> subscriber = new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
            @Override
            public void onSuccess(ArrayList<ClassInfoData> resultData) {
                if (resultData != null) {
                    // A null result leaves the list unchanged.
                    filterList.addAll(resultData);
                }
            }

            @Override
            public void _onError(int status, String error) {
                // Errors are shown as a toast unless the status is OverallException.OWN_ERROR,
                // which is silenced.
                if (status != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(getBaseContext(), error);
                }
            }
        };
        // Requests the class list for the current user, passing the user type as a string, e.g.
        // type 6 becomes "6".
        HttpAppendUtils.appendParam(HttpManager.getInstance()
                .getRequest(RequestAPI
                .class).getClassList(UserInfoManager.getUserInfo().getUser_type() + ""), subscriber);
    }

    /**
     * Page 0 is LessonWaitFragment under the title "全部" and page 1 is LessonCompleteFragment under
     * "待批改"; the order must match the header arrays.
     */
    private void createdFragment() {
        titleArrayList.add("全部");
        titleArrayList.add("待批改");
        lessonAllFragment = new LessonWaitFragment();
        lessonUnCorrectFragment = new LessonCompleteFragment();
        fragmentArrayList.add(lessonAllFragment);
        fragmentArrayList.add(lessonUnCorrectFragment);
    }

    private void viewPagerConfig() {
        createdFragment();
        // With only two pages and a limit of 2, both fragments stay alive while swiping.
        tabContentVp.setOffscreenPageLimit(2);
        tabContentVp.setAdapter(new FragmentTabAdapter(fragmentArrayList, this.getSupportFragmentManager()));
        tabContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // position indexes tabTextView, which is valid for 0 and 1 because the adapter
                // holds exactly two fragments.
                setTabSelect(tabTextView[position]);
                tabContentVp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Matches by view id: the header with that id and its image become selected and bold, and
     * every other header is cleared. An id that matches no header deselects all of them.
     */
    private void setTabSelect(View view) {
        for (int i = 0; i < tabTextView.length; i++) {
            if (view.getId() == tabTextView[i].getId()) {
                tabTextView[i].setSelected(true);
                tabImageview[i].setSelected(true);
                TextPaint tp = tabTextView[i].getPaint();
                tp.setFakeBoldText(true);
            } else {
                tabTextView[i].setSelected(false);
                tabImageview[i].setSelected(false);
                TextPaint tp = tabTextView[i].getPaint();
                tp.setFakeBoldText(false);
            }

        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    long tempTime = 0;

    @Override
    protected void onKeyBack() {
        long currentTimeMS = AppUtils.TimeUtil.currentTimeMS();
        // Exits only on a second press within 800 ms. Presses at 10000 and 10500 differ by 500, so
        // the activity exits. A second press at 10900 differs by 900, so the toast shows again and
        // tempTime becomes 10900.
        if (currentTimeMS - tempTime < 800) {
            super.onKeyBack();
        } else {
            tempTime = currentTimeMS;
            AppUtils.ToastUtil.showToast(ClassesLessonListActivity.this, "再次点击退出软件");
        }
    }

    /**
     * 加载侧边栏内容
     */
    public void initDrawerLayout() {
        // Loads the drawer header with the argument "1". On success it shows the avatar, falling
        // back to the launcher icon, and the school name; errors are ignored.
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest
                (RequestAPI.class).classesInformation("1"), new HttpResultSubscriber<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                dismissProgressDialog();
                Glide.with(getBaseContext()).load(info.getAvatar()).error(getResources().getDrawable(R.mipmap
                        .ic_launcher)).into(ivIconClass);
                classesName.setText(info.getSchoolinfo().getSname());
            }

            @Override
            public void _onError(int status, String error) {

            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Glide's memory cache is cleared here on the calling thread, before the disk work moves
        // to the IO scheduler.
        Glide.get(getApplicationContext()).clearMemory();
        // The clearing body runs on Schedulers.io(), and results are delivered on the main thread
        // so the dialog and toasts touch views there.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Only requests the permission; file deletion happens later in the onGranted
                // callback, not inline with the cache clearing below.
                askPermission();
                ImageUtils.clearCache(getApplicationContext());
                CacheUtils.clearAllCache(ClassesLessonListActivity.this);
                // onNext is the only signal emitted; its handler calls onCompleted itself to
                // dismiss the dialog and refresh the size.
                subscriber.onNext("清理完毕");
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the progress dialog when subscription starts, before the IO work
                        // begins.
                        showProgressDialog(false);
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        // Re-reads the cache size so the drawer label reflects the cleared state.
                        loadCacheNum();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppUtils.ToastUtil.showToast(ClassesLessonListActivity.this, "清理失败");
                        // The failure path also dismisses the dialog and refreshes the size,
                        // through onCompleted.
                        onCompleted();
                    }

                    @Override
                    public void onNext(String aVoid) {
                        AppUtils.ToastUtil.showToast(ClassesLessonListActivity.this, "清理完毕");
                        onCompleted();
                    }
                });
    }

    /**
     * 开启权限
     */
    public void askPermission() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission
                .WRITE_EXTERNAL_STORAGE).setDeniedMessage("需要读取权限才能正常清理内存数据").build(), new
                AcpListener() {
                    @Override
                    public void onGranted() {
                        // Deletion starts only after WRITE_EXTERNAL_STORAGE is granted; a denial
                        // just shows a toast.
                        startClearFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        AppUtils.ToastUtil.showToast(ClassesLessonListActivity.this, "权限被拒绝");
                    }
                });
    }

    private void startClearFile() {
        // Passes each direct child of the picture and audio directories to
        // FileUtils.deleteListRecord; a directory that does not exist is skipped.
        String defaultPath = FileUtils.getPath();
        File pictureFIle = new File(defaultPath);
        File recordFile = new File(FileUtils.getAudioPath());
        if (pictureFIle.exists()) {
            File[] pFile = pictureFIle.listFiles();
            for (int j = 0; j < pFile.length; j++) {
                FileUtils.deleteListRecord(pFile[j]);
            }
        }
        if (recordFile.exists()) {
            File[] rFile = recordFile.listFiles();
            for (int j = 0; j < rFile.length; j++) {
                FileUtils.deleteListRecord(rFile[j]);
            }
        }
    }

    /**
     * 获取缓存大小
     */
    private void loadCacheNum() {
        // "0K" is shown if CacheUtils.getTotalCacheSize throws.
        String totalCacheTotal = "0K";
        try {
            totalCacheTotal = CacheUtils.getTotalCacheSize(this);
        } catch (Exception ex) {
        }
        cacheTv.setText(totalCacheTotal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields that startAction and onClick depend on.
        ButterKnife.bind(this);
    }

    @Subscribe
    public void onEvent(RefreshSelectClassEvent event) {
        // An empty or null class name clears the selector label instead of showing text.
        if (TextUtils.isEmpty(event.className)) {
            classSelectTv.setText("");
        } else {
            classSelectTv.setText(event.className);
        }

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_classes_lesson_layout;
    }
}
