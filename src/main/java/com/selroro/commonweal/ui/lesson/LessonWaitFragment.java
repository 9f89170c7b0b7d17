/*
 * Shows upcoming lessons and lets the user join a lesson's live room. Loading works as on the
 * full-list tab: autoRefresh triggers the presenter's loadData, and onLoadData or onLoadEmpty
 * refill the shared list and toggle the empty image. Tapping start on an item reaches
 * checkPermission through the adapter's listener; once camera and microphone are granted, the
 * presenter logs into the room with the current user's info, and then loginLiveSuccess opens
 * LessonLiveActivity with the room details, while loginLiveFail shows a toast.
 */
package com.selroro.commonweal.ui.lesson;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.RecyclerWaitLessonAdapter;
import com.selroro.commonweal.bean.TeacherInfoData;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.bean.WaitLessonData;
import com.selroro.commonweal.mvp.contract.LessonFragmentWaitContract;
import com.selroro.commonweal.mvp.model.LessonFragmentWaitModel;
import com.selroro.commonweal.mvp.presenter.LessonFragmentWaitPresenter;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.mvp.BaseMVPFragment;
import com.selroro.framework.tools.AppUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：<b>待上课程</b></p>
 */
public class LessonWaitFragment extends BaseMVPFragment<LessonFragmentWaitPresenter,LessonFragmentWaitModel>
        implements LessonFragmentWaitContract.View{

    private RecyclerWaitLessonAdapter adapter;
    /**
     * Shared with the adapter and updated in place, never replaced.
     */
    private List<WaitLessonData> list = new ArrayList<>();
    @BindView(R.id.lesson_wait_lv) RecyclerView recyclerView;
    @BindView(R.id.recycler_refresh_view) MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_wait_empty) ImageView emptyView;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_wait;
    }

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        initRecyclerView();
        // Runs after initRecyclerView so the refresh listener and adapter are ready when the first
        // load starts.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView(){
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        adapter = new RecyclerWaitLessonAdapter(getActivity(),list,R.layout.item_wait_lesson_layout);
        recyclerView.setAdapter(adapter);
        adapter.setOnStartLiveListener(new RecyclerWaitLessonAdapter.OnStartLiveListener() {
            @Override
            public void onStartLive(String roomID, String userSig, String title,
                                     String startTime, TeacherInfoData teacherData) {
                // In this class, joining always passes through the permission request before the
                // presenter logs in.
                checkPermission(roomID, userSig, title, startTime, teacherData);
            }
        });
    }

    @Override
    public void onLoadData(List<WaitLessonData> dataList) {
        // Cleared before refilling, so the list shows only the latest result.
        list.clear();
        list.addAll(dataList);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadEmpty() {
        list.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    /**
     * userSig is not passed on; only room id, title, start time, teacher and current user reach
     * the live screen.
     */
    @Override
    public void loginLiveSuccess(String liveRoomID, String liveTitle, String startTime,
                                 TeacherInfoData teacherData, UserInfo userInfo) {
        Intent intent = new Intent(getContext(),LessonLiveActivity.class);
        // These keys are the names the live screen has to read the values under.
        intent.putExtra("live_room_id",liveRoomID);
        intent.putExtra("live_title",liveTitle);
        intent.putExtra("live_start_time",startTime);
        // These putExtra overloads need TeacherInfoData and UserInfo to be Parcelable or
        // Serializable.
        intent.putExtra("live_teacher",teacherData);
        intent.putExtra("live_student",userInfo);
        startActivity(intent);
    }

    @Override
    public void loginLiveFail(String error) {
        // Login errors use the same toast as load errors.
        showHintToast(error);
    }

    /**
     * Like the full-list tab, this casts the host, so the fragment only works inside
     * LessonTabMvpActivity.
     */
    @Override
    public void showDialog() {
        ((LessonTabMvpActivity)getActivity()).showProgressDialog();
    }

    @Override
    public void hideDialog() {
        ((LessonTabMvpActivity)getActivity()).dismissProgressDialog();
    }

    @Override
    public void showHintToast(String error) {
        AppUtils.ToastUtil.showToast(getContext(),error);
    }

    /**
     * 申请麦克风和相机权限
     */
    public void checkPermission(final String liveRoomID, final String userSig, final String title,
                                 final String startTime, final TeacherInfoData teacherData){
        // Both permissions are asked for together; if any is refused, onDenied runs with the
        // refused ones and the room is not joined.
        Acp.getInstance(getActivity()).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                .setDeniedMessage("需要摄像头和录音权限，如果您拒绝权限申请，此功能将不能正常使用" +
                        "，您可以去设置页面重新授权")
                .build(), new AcpListener() {
            // The current user is read from UserInfoManager when permission is granted, not when
            // the item was tapped.
            @Override
            public void onGranted() {
                //获取权限成功
                mPresenter.loginLiveToRoom(getContext(),liveRoomID,userSig,title,startTime,
                        teacherData,UserInfoManager.getUserInfo());
            }

            @Override
            public void onDenied(List<String> permissions) {
                AppUtils.ToastUtil.showToast(getActivity(),"需要麦克风和摄像头使用权限才能正常使用该功能");
            }
        });
    }
}
