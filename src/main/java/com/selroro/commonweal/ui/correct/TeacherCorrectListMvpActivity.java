/*
 * Lists the student homework submissions of one class assignment in a two-column grid for a
 * teacher to open or correct. startAction reads the lesson type and assignment id from the intent,
 * builds the grid and adapter, and then fetches the list. The fetch fills the list shared with the
 * adapter, and a CorrectingResultEvent arriving on the main thread triggers the same fetch again.
 * Tapping an item button first requests storage read and write permission, and only on grant opens
 * either the detail screen or the correcting screen for that submission.
 */
package com.selroro.commonweal.ui.correct;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.GridViewSpaceItemDecoration;
import com.selroro.commonweal.adapter.RecyclerCorrectListAdapter;
import com.selroro.commonweal.bean.CorrectListBean;
import com.selroro.commonweal.event.CorrectingResultEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.homework.HomeworkDetailMvpActivity;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师批改列表
 */
public class TeacherCorrectListMvpActivity extends BaseActivity {

    @BindView(R.id.app_bar_title_tv)TextView titleTv;
    @BindView(R.id.app_bar_left_icon_imv) ImageView leftImv;
    @BindView(R.id.teacher_correct_list_rv)RecyclerView recyclerView;
    /**
     * The adapter is built on this same list instance, so it must be cleared and refilled in place
     * rather than replaced, or the grid stops seeing updates.
     */
    ArrayList<CorrectListBean>list=new ArrayList<>();
    RecyclerCorrectListAdapter adapter;
    private String classHomeworkId;
    /**
     * Defaults to "2", but startAction overwrites it with the "lesson_type" extra whenever an
     * intent is present, so the value the adapter and click rule see is whatever that extra holds.
     */
    private String courseType="2";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_teacher_correct_list_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

        if (getIntent()!=null){
            courseType = getIntent().getStringExtra("lesson_type");
        }
        titleTv.setText("批改");
        leftImv.setImageResource(R.mipmap.back_black_img);
        leftImv.setVisibility(View.VISIBLE);
        classHomeworkId = getIntent().getStringExtra("class_homework_id");
        // Must run before getNetworkData, because the success callback calls notifyDataSetChanged
        // on the adapter created here.
        initRecycler();
        getNetworkData();

    }


    private void initRecycler(){
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // Spacing is 6dp converted to pixels for the current screen, applied across 2 columns to
        // match the span count above.
        recyclerView.addItemDecoration(new GridViewSpaceItemDecoration(AppUtils.ScreenUtil.dp2px(this, 6.0F), 2));
        adapter = new RecyclerCorrectListAdapter(this, list, R.layout.item_correct_list_layout);
        recyclerView.setAdapter(adapter);
        // Set after the adapter exists; courseType already holds the intent value at this point
        // because startAction assigns it first.
        adapter.setLessonType(courseType);
        adapter.setOnItemButtonClickListener(new RecyclerCorrectListAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(final int position, final String status, final CorrectListBean itemBean) {
                // Status "4" on lesson type "1" for user type 6 is deliberately ignored: no
                // permission prompt and no navigation.
                if(
                        TextUtils.equals("4",status)
                        && TextUtils.equals(courseType,"1")
                        && UserInfoManager.getUserInfo().getUser_type()==6
                        ){
//                    不做任何操作
                }else{
                    Acp.getInstance(TeacherCorrectListMvpActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .setDeniedMessage("需要文件读写权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // Only statuses "5" and "4" navigate; any other status passes
                                    // the permission prompt and then does nothing.
                                    if (TextUtils.equals("5",status)){
                                        Map<String, String> map = new HashMap<>();
//                    查看学生的作业
                                        map.put("student_homework_id", itemBean.getStudenthomeworkid());
                                        // Both branches pass the submission's id under the key
                                        // "student_homework_id" to the screen they open.
                                        startActivity(HomeworkDetailMvpActivity.class,map,null);
                                    }else if (TextUtils.equals("4",status)){
//                    未批改。  去批改作业
                                        Map<String, String> map = new HashMap<>();
                                        map.put("student_homework_id", itemBean.getStudenthomeworkid());
                                        startActivity(CorrectingMvpActivity.class,map,null);
                                    }
                                }

                                // A denied request leaves the user on this list with no further
                                // action.
                                @Override
                                public void onDenied(List<String> permissions) {
                                }
                            });
                }
            }
        });
    }



    private void getNetworkData() {
        // The user type decides the role string: 3 gives "teacher", 6 gives "schoolteacher", any
        // other value gives "student"; for type 6 the call sends "schoolteacher" along with "6" as
        // the numeric type.
        String studentType= UserInfoManager.getUserInfo().getUser_type()==3?"teacher":(UserInfoManager.getUserInfo().getUser_type()==6?"schoolteacher":"student");
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class)
                .teacherGetHomeworkList(studentType,classHomeworkId,""+UserInfoManager.getUserInfo().getUser_type()),
                new HttpResultSubscriber<ArrayList<CorrectListBean>>() {
            @Override
            public void onSuccess(ArrayList<CorrectListBean> correctListBeans) {
                // The previous items are discarded, so each refresh shows exactly the server's
                // latest list.
                list.clear();
                list.addAll(correctListBeans);
                adapter.notifyDataSetChanged();

            }

            // Errors are ignored, leaving whatever list was last shown.
            @Override
            public void _onError(int code, String msg) {

            }
        }
        );
    }

    @OnClick({R.id.app_bar_left_icon_imv})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.app_bar_left_icon_imv:
                // The back icon in the app bar is the only bound click and leaves through
                // onKeyBack.
                onKeyBack();
                break;
        }
    }

    /**
     * Runs on the main thread, so the adapter refresh inside the fetch callback works from this
     * event as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultRefresh(CorrectingResultEvent correctingResultEvent) {
        getNetworkData();
    }

}
