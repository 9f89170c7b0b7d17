/*
 * Shows a school's classes in a pull-to-refresh list and acts on the one the user taps. The
 * posData extra names the screen that opened it and chooses the behaviour. loadData fetches the
 * list from an endpoint picked by user type and posData, then replaces the contents of the shared
 * list and refreshes the adapter. A tap either saves the class, alone or with the school, through
 * stuChangeInfo, or reports the choice through EventBus events such as RefreshLessonListEvent,
 * RefreshClassName or SelectClassEvent. The "全部班级" row, shown only for some callers, reports a
 * choice of all classes instead.
 */
package com.selroro.commonweal.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.ClassAdapter;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.event.RefreshClassName;
import com.selroro.commonweal.event.RefreshLessonListEvent;
import com.selroro.commonweal.event.RefreshStuInfoEvent;
import com.selroro.commonweal.event.SelectClassEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.lesson.student.StudentInformationActivity;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.obj.event.PageNavEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择班级界面
 */
public class ClassSearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.school_list)
    RecyclerView schoolList;

    ClassAdapter mAdapter;

    /**
     * Filled and cleared only in loadData's success callbacks and read by position in the item
     * click handler.
     */
    private List<ClassInfoData> list = new ArrayList<>();

    /**
     * schoolid selects which school's classes are queried and is sent back in
     * RefreshLessonListEvent with schoolName; posData holds the caller's class name from getName()
     * and selects every branch below.
     */
    String schoolid = "";
    String posData = "";
    String schoolName = "";

    @BindView(R.id.class_name_tv)
    TextView classNameTv;
    @BindView(R.id.class_layout)
    LinearLayout classLayout;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("选择班级");

        Intent intent = getIntent();
        if(intent != null){
            schoolid = intent.getStringExtra("schoolid");
            posData = intent.getStringExtra("posData");    //来源数据
            schoolName = intent.getStringExtra("schoolName");
        }

        // Only the school-selection and student-lesson-list callers get the "全部班级" row; for all
        // other callers it is GONE, so onClick never receives class_name_tv from them.
        if (TextUtils.equals(posData, SchoolSelectActivity.class.getName()) || TextUtils.equals(posData, StudentLessonListActivity.class.getName())) {
            classLayout.setVisibility(View.VISIBLE);
        } else {
            classLayout.setVisibility(View.GONE);
        }

        initRecyclerView();
        loadData();
    }


    @OnClick({R.id.iv_back, R.id.class_name_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.class_name_tv:
                // finish() only schedules the close, so the events below are still posted. From
                // the lesson list the choice comes back as RefreshClassName with an empty class
                // id. Otherwise a PageNavEvent naming SchoolSelectActivity is posted and the
                // lesson list is refreshed for the whole school, again with an empty class id.
                finish();
                if (TextUtils.equals(posData, StudentLessonListActivity.class.getName())) {
                    EventBus.getDefault().post(new RefreshClassName("全部班级", ""));
                } else {
                    EventBus.getDefault().post(new PageNavEvent(0, SchoolSelectActivity.class));
                    EventBus.getDefault().post(new RefreshLessonListEvent(schoolid, "", schoolName, "全部班级"));
                }

                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        // Pull-down refresh reloads the whole list; the load-more callback does nothing.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });

        // 纵向显示
        schoolList.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ClassAdapter(getBaseContext(), list, R.layout.item_school_layout);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Each branch is keyed on the caller's class name in posData; an empty or
                // unrecognised value falls through to the last branch.
                if (TextUtils.equals(posData, SchoolSearchActivity.class.getName())) {//跟学校信息一起上传
                    // From school search the class is saved together with the school id from the
                    // Intent; from student information only the class id is saved.
                    commitSchoolAndClassInfo(schoolid,list.get(position).getClassesid());
                } else  if (TextUtils.equals(posData, StudentInformationActivity.class.getName())) {
                    commitClassInfo(list.get(position).getClassesid());
                } else if (TextUtils.equals(posData,SchoolSelectActivity.class.getName())) {
                    // From the school picker nothing is saved: the lesson list is told the school
                    // and chosen class, then PageNavEvent is posted for this screen and for
                    // SchoolSelectActivity.
                    EventBus.getDefault().post(new RefreshLessonListEvent(schoolid,mAdapter.getClassInfo(position).getClassesid(),schoolName,mAdapter.getClassInfo(position).getSname()));
                    EventBus.getDefault().post(new PageNavEvent(0, ClassSearchActivity.class));
                    EventBus.getDefault().post(new PageNavEvent(0, SchoolSelectActivity.class));
                } else if (TextUtils.equals(posData, StudentLessonListActivity.class.getName())) {
                    EventBus.getDefault().post(new PageNavEvent(0, ClassSearchActivity.class));
                    EventBus.getDefault().post(new RefreshClassName(mAdapter.getClassInfo(position).getSname(), mAdapter.getClassInfo(position).getClassesid()));
                } else {
                    // SelectClassEvent carries the adapter's ClassInfoData object for the tapped
                    // row, so the receiver gets every field, not just the id and name.
                    EventBus.getDefault().post(new SelectClassEvent(mAdapter.getClassInfo(position)));
                    finish();
                }
            }
        });

        schoolList.setAdapter(mAdapter);
    }

    public void loadData() {
        // Endpoint choice: with a non-empty posData, user type 3 uses teacherGetClassAction for
        // schoolid, and user type 2 opened from StudentLessonListActivity uses
        // stuGetClassListAction("2") with no school id. Every other case, including an empty
        // posData or no user info, uses stuGetClassAction(schoolid). Every callback ends the
        // refresh animation and the progress dialog.
        showProgressDialog();
        HttpManager manager = HttpManager.getInstance();
        if (!TextUtils.isEmpty(posData)) {
            // getUserInfo() is null-checked here, so a missing user falls through to the generic
            // school query.
            if ((UserInfoManager.getUserInfo() != null) && (UserInfoManager.getUserInfo().getUser_type() == 3)) {
                HttpAppendUtils.appendParam(manager.getRequest(RequestAPI.class).teacherGetClassAction(UserInfoManager.getUserInfo().getUser_type() + "", schoolid), new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
                    @Override
                    public void onSuccess(ArrayList<ClassInfoData> classInfoDatas) {
                        refreshLayout.finishRefresh();
                        // Clearing before addAll makes both the first load and each
                        // pull-to-refresh replace the rows rather than append to them.
                        list.clear();
                        list.addAll(classInfoDatas);
                        mAdapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }

                    @Override
                    public void _onError(int error,String errorStr) {
                        refreshLayout.finishRefresh();
                        dismissProgressDialog();
                    }
                });
            } else if ((UserInfoManager.getUserInfo() != null) && (UserInfoManager.getUserInfo().getUser_type() == 2)) {
                if (TextUtils.equals(posData, StudentLessonListActivity.class.getName())) {
                    HttpAppendUtils.appendParam(manager.getRequest(RequestAPI.class).stuGetClassListAction("2"), new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
                        @Override
                        public void onSuccess(ArrayList<ClassInfoData> classInfoDatas) {
                            refreshLayout.finishRefresh();
                            list.clear();
                            list.addAll(classInfoDatas);
                            mAdapter.notifyDataSetChanged();
                            dismissProgressDialog();
                        }

                        @Override
                        public void _onError(int error,String errorStr) {
                            refreshLayout.finishRefresh();
                            dismissProgressDialog();
                        }
                    });
                } else {
                    HttpAppendUtils.appendParam(manager.getRequest(RequestAPI.class).stuGetClassAction(schoolid), new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
                        @Override
                        public void onSuccess(ArrayList<ClassInfoData> classInfoDatas) {
                            refreshLayout.finishRefresh();
                            list.clear();
                            list.addAll(classInfoDatas);
                            mAdapter.notifyDataSetChanged();
                            dismissProgressDialog();
                        }

                        @Override
                        public void _onError(int error,String errorStr) {
                            refreshLayout.finishRefresh();
                            dismissProgressDialog();
                        }
                    });
                }
            } else {
                HttpAppendUtils.appendParam(manager.getRequest(RequestAPI.class).stuGetClassAction(schoolid), new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
                    @Override
                    public void onSuccess(ArrayList<ClassInfoData> classInfoDatas) {
                        refreshLayout.finishRefresh();
                        list.clear();
                        list.addAll(classInfoDatas);
                        mAdapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }

                    @Override
                    public void _onError(int error,String errorStr) {
                        refreshLayout.finishRefresh();
                        dismissProgressDialog();
                    }
                });
            }
        } else {
            HttpAppendUtils.appendParam(manager.getRequest(RequestAPI.class).stuGetClassAction(schoolid), new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
                @Override
                public void onSuccess(ArrayList<ClassInfoData> classInfoDatas) {
                    refreshLayout.finishRefresh();
                    list.clear();
                    list.addAll(classInfoDatas);
                    mAdapter.notifyDataSetChanged();
                    dismissProgressDialog();
                }

                @Override
                public void _onError(int error,String errorStr) {
                    refreshLayout.finishRefresh();
                    dismissProgressDialog();
                }
            });
        }
    }

    public void commitClassInfo(String classId) {
        // Saves only the class id (the second stuChangeInfo argument) for the current user; on
        // success it asks for a student info refresh through RefreshStuInfoEvent and closes this
        // screen.
        showProgressDialog();

        RequestAPI callApi = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(callApi.stuChangeInfo(UserInfoManager.getUserInfo().getUser_type()+"",classId,"","","","","","",""), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new RefreshStuInfoEvent());
                finish();
            }

            @Override
            public void _onError(int error,String errorStr) {
                dismissProgressDialog();
            }
        });
    }


    /**
     * 同时上传学校和班级ID
     */
    public void commitSchoolAndClassInfo(String schoolId, String classId) {
        // Same request as commitClassInfo plus the school id in the last stuChangeInfo argument;
        // on success it posts PageNavEvent for this screen and for SchoolSearchActivity instead of
        // calling finish().
        showProgressDialog();

        RequestAPI callApi = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(callApi.stuChangeInfo(UserInfoManager.getUserInfo().getUser_type()+"",classId,"","","","","","",schoolId), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new RefreshStuInfoEvent());
                EventBus.getDefault().post(new PageNavEvent(0, ClassSearchActivity.class));
                EventBus.getDefault().post(new PageNavEvent(0, SchoolSearchActivity.class));
            }

            @Override
            public void _onError(int error,String errorStr) {
                // On failure nothing is posted and the list stays on screen for another tap.
                dismissProgressDialog();
            }
        });
    }


}
