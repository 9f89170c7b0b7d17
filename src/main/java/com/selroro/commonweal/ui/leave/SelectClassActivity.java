/*
 * Shows the classes returned by the server for the current user's type and hands the tapped class
 * back to the caller as an activity result. startAction sets the title and back button, calls
 * initRecyclerView to set up the refresh layout, list and adapter, and then calls loadData.
 * loadData shows a progress dialog and requests the class list. On success it refills classList in
 * place and notifies the adapter. Pull-to-refresh calls loadData again, and load-more is switched
 * off.
 */
package com.selroro.commonweal.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.ClassAdapter;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择班级
 */


public class SelectClassActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView listView;
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    ImageView empty;

    /**
     * Handed to ClassAdapter and indexed by the item click listener. loadData refills it with
     * clear and addAll instead of assigning a new list.
     */
    List<ClassInfoData> classList = new ArrayList<>();
    ClassAdapter mAdapter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_common_list_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("选择班级");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initRecyclerView must run before loadData, because the request callbacks call
        // mAdapter.notifyDataSetChanged and refreshLayout.finishRefresh, and mAdapter is created
        // there.
        initRecyclerView();
        loadData();
    }

    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With no rows this ends the load-more state at once. With rows it does nothing,
                // so no further request is made from here.
                if (classList.size() <= 0) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }

            }
        });
        refreshLayout.setLoadMore(false);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ClassAdapter(this, classList, R.layout.item_school_layout);
        listView.setAdapter(mAdapter);
        // The click position indexes classList directly. The row's classesid becomes "class_id"
        // and its sname becomes "class_name", returned with RESULT_OK before the screen closes.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("class_id", classList.get(position).classesid);
                intent.putExtra("class_name", classList.get(position).sname);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void loadData() {
        showProgressDialog();
        // The only request parameter is the current user's type, turned into a string by
        // concatenating it with "".
        HttpAppendUtils.appendParam(HttpManager.getInstance()
                .getRequest(RequestAPI.class)
                .getClassList(UserInfoManager.getUserInfo().getUser_type() + ""),
                new HttpResultSubscriber<ArrayList<ClassInfoData>>() {
                    @Override
                    public void onSuccess(ArrayList<ClassInfoData> classInfoDatas) {
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        // A null body leaves the previously shown rows in place. Otherwise the old
                        // rows are fully replaced by the new ones.
                        if (classInfoDatas != null) {
                            classList.clear();
                            classList.addAll(classInfoDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void _onError(int code, String errorMsg) {
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        // Both the dialog and the refresh animation end before the check, so an
                        // error never leaves them running. Only codes other than
                        // OverallException.OWN_ERROR show the message as a toast.
                        if (code != OverallException.OWN_ERROR) {
                            AppUtils.ToastUtil.showToast(getBaseContext(), errorMsg);
                        }
                    }
                });
    }
}
