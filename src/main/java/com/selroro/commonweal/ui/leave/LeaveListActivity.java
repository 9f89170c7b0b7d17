/*
 * Lists the user's leave requests one page at a time and opens the detail screen for a tapped
 * item. startAction sets up the RecyclerView and refresh layout, then loads the first page with an
 * empty id. Pull-to-refresh does the same, while load-more passes the leaveid of the last item as
 * the cursor for the next page. loadData's callback replaces or extends the shared list that the
 * adapter shows. A RefreshLeaveList event, which the detail screen posts after a cancel, reloads
 * the first page, and the "go to leave" view opens GotoLeaveActivity.
 */
package com.selroro.commonweal.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.LeaveListAdapter;
import com.selroro.commonweal.bean.LeaveBean;
import com.selroro.commonweal.bean.LeaveListInfo;
import com.selroro.commonweal.event.RefreshLeaveList;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.work_list)
    RecyclerView workList;

    // 刷新控件
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;

    @BindView(R.id.lesson_empty)
    ImageView emptyView;

    LeaveListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter by reference, so changes made here appear after
     * notifyDataSetChanged. Each first-page load clears it and each load-more appends to it.
     */
    List<LeaveBean> list = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_leave_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        initRecyclerView();

        loadData("");
    }

    @OnClick({R.id.iv_back, R.id.goto_leave_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.goto_leave_tv:
                startActivity(new Intent(this, GotoLeaveActivity.class));
                break;
        }
    }


    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData("");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With nothing loaded there is no cursor, so the load-more spinner is stopped
                // without sending a request.
                if (list.size() <= 0) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // The last item's id is the paging cursor. For example, if the last loaded item
                // has leaveid "17", loadData("17") requests the items that follow it.
                loadData(list.get(list.size() - 1).leaveid);
            }
        });
        // 设置数据展现方式，这里是垂直的列表方式，这是系统自带的方法
        workList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 创建适配器，对于ReyclerView也必须使用适配器
        mAdapter = new LeaveListAdapter(this, list, R.layout.item_leave_layout);

        // 设置适配器
        workList.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent(LeaveListActivity.this, LeaveDetailActivity.class);
                // "leave_id" is the key LeaveDetailActivity reads in startAction.
                intent.putExtra("leave_id", list.get(position).leaveid);
                startActivity(intent);
            }
        });

    }

    /**
     * An empty lastId means a first-page load, which replaces the list; any other value is treated
     * as a load-more cursor, and the result is appended.
     */
    public void loadData(final String lastId) {
        // 显示提示
        showProgressDialog();

        RequestAPI mRequest = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(mRequest.getLeaveList(lastId), new HttpResultSubscriber<LeaveListInfo>() {


            @Override
            public void onSuccess(LeaveListInfo dataList) {
                dismissProgressDialog();
                // Both indicators are stopped whichever gesture started the request, because the
                // callback does not track which one did.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                if (TextUtils.isEmpty(lastId)) {
                    list.clear();
                    // A non-empty first page turns load-more back on, since an earlier null next
                    // page may have switched it off. An empty or missing first page shows
                    // emptyView instead and leaves load-more as it was.
                    if (dataList != null && dataList.data != null && dataList.data.size() > 0) {
                        refreshLayout.setLoadMore(true);
                        list.addAll(dataList.data);
                        emptyView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Load-more is turned off only when the response or its data is null; a
                    // non-null empty page appends nothing and keeps load-more enabled.
                    if (dataList != null && dataList.data != null) {
                        list.addAll(dataList.data);
                        emptyView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setLoadMore(false);
                    }
                }
            }

            @Override
            public void _onError(int errorCode, String msg) {
                // On error the list is left untouched. A toast appears unless the code is
                // OWN_ERROR, and both refresh indicators are stopped.
                if (errorCode != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(LeaveListActivity.this, msg);
                }

                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });

    }


    /**
     * Receives the event LeaveDetailActivity posts after a successful cancel. It runs on the main
     * thread because loadData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshList(RefreshLeaveList event) {
        loadData("");
    }
}
