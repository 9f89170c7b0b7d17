/*
 * Shows a refreshable list of schools for the user to pick from. startAction sets the title, wires
 * the RecyclerView and pull-to-refresh, then calls loadData. loadData fetches schools through
 * schoolRequest, refills the list in place and notifies the adapter, which holds that same list.
 * Tapping a school opens ClassSearchActivity with the school's id and name. The all-schools row
 * instead posts a RefreshLessonListEvent with empty ids and closes the screen.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.SchoolSelectAdapter;
import com.selroro.commonweal.bean.SchoolInfoData;
import com.selroro.commonweal.event.RefreshLessonListEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.network.response.ResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SchoolSelectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.school_list)
    RecyclerView schoolList;
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    SchoolSelectAdapter mAdapter;
    /**
     * This list is shared with mAdapter. It is only cleared and refilled, never replaced, so the
     * adapter always displays the current contents.
     */
    private List<SchoolInfoData> list = new ArrayList<>();

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("选择学校");
        // initRecyclerView runs first, so mAdapter and the refresh listener are in place before
        // loadData starts a request.
        initRecyclerView();
        loadData();
    }

    @OnClick({R.id.iv_back, R.id.all_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.all_layout:
                //发送学校ID为空，班级ID为空的事件
                EventBus.getDefault().post(new RefreshLessonListEvent("", "", "全部学校", "全部班级"));
                this.finish();
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }
        });
        schoolList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SchoolSelectAdapter(this, list, R.layout.item_school_select_layout);
        schoolList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position indexes the same list the adapter displays, so the tapped row maps to
                // the matching SchoolInfoData.
                Map<String, String> map = new HashMap<>();
                map.put("schoolid", list.get(position).getSchoolid());
                map.put("schoolName", list.get(position).getSname());
                //启动班级选择页面
                map.put("posData", SchoolSelectActivity.this.getClass().getName());
                startActivity(ClassSearchActivity.class, map, null);
            }


        });
    }

    public void loadData() {
        // Both onSuccess and _onError stop the refresh spinner and close this dialog, so neither
        // one stays open after a request ends.
        showProgressDialog();
        RequestAPI postApi = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpResultSubscriber<ArrayList<SchoolInfoData>> subscriber = new HttpResultSubscriber<ArrayList<SchoolInfoData>>() {

            @Override
            public void onSuccess(ArrayList<SchoolInfoData> data) {
                refreshLayout.finishRefresh();
                // Clearing before addAll makes a refresh replace the rows instead of appending to
                // them. On error the old rows stay as they were.
                list.clear();
                list.addAll(data);
                mAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void _onError(int code, String errorMsg) {
                refreshLayout.finishRefresh();
                dismissProgressDialog();
            }
        };

        // The request comes from schoolRequest, so an override changes which schools are fetched
        // while the success and error handling here stays the same.
        HttpAppendUtils.appendParam(schoolRequest(postApi), subscriber);
    }

    /**
     * The schools this screen lists; SchoolSearchActivity lists all schools instead.
     */
    protected Observable<ResponseEntity<ArrayList<SchoolInfoData>>> schoolRequest(RequestAPI postApi) {
        // The numeric user type is sent as a string, so type 3 becomes "3". getUserInfo must
        // return a user here, or this line throws.
        return postApi.teacherGetSchoolAction(UserInfoManager.getUserInfo().getUser_type() + "");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_select_layout;
    }
}
