/*
 * Lists a homework's pictures in a two-column staggered grid with pull-to-refresh, and opens the
 * detail pager for a tapped picture. startAction reads the homework and class ids, starts
 * loadData, then calls initRecyclerView. That method builds the adapter over the shared list and
 * wires the refresh, item-click and back listeners. loadData's callback rewrites the shared list
 * and notifies the adapter. Tapping an item passes its studenthomeworkid and picid to
 * HomeWorkDetailActivity.
 */
package com.selroro.commonweal.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.HomeWorkAdapter;
import com.selroro.commonweal.bean.HomeWorkBean;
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

public class HomeWorkListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.all_comment_tv)
    TextView allCommentTv;
    @BindView(R.id.work_list)
    RecyclerView workList;
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_empty)
    ImageView emptyView;

    /**
     * The adapter wraps this same list, so clear or addAll followed by notifyDataSetChanged is how
     * the grid updates.
     */
    List<HomeWorkBean.HomeworkpicBean> list = new ArrayList<>();
    HomeWorkAdapter mAdapter;
    /**
     * These empty defaults are replaced by the intent extras in startAction.
     */
    String homeworkId = "";
    String classId = "";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_homework_list_activity;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        homeworkId = getIntent().getStringExtra("student_homework_id");
        classId = getIntent().getStringExtra("class_id");
        // The request starts before initRecyclerView creates mAdapter. The callbacks use mAdapter,
        // so this order depends on the response arriving after startAction returns.
        loadData("");
        initRecyclerView();
    }

    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData("");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Both branches only stop the load-more spinner. No further page is ever
                // requested.
                if (list.size() <= 0) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
        // Two columns laid out vertically, with items of varying height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        workList.setLayoutManager(layoutManager);
        mAdapter = new HomeWorkAdapter(HomeWorkListActivity.this, list);
        workList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int pos) {
                Intent intent = new Intent(HomeWorkListActivity.this, HomeWorkDetailActivity.class);
                intent.putExtra("lessonType", "4");
                // pos indexes the same list the adapter shows, so the item tapped is the one whose
                // ids are sent.
                intent.putExtra("student_homework_id", list.get(pos).studenthomeworkid);
                intent.putExtra("pic_id", list.get(pos).getPicid());
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * page is not sent with the request. It only chooses between replacing the list (empty) and
     * appending (non-empty), and every call here passes "".
     */
    public void loadData(final String page) {
        showProgressDialog();
        RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(requestAPI.getHomeworkList(homeworkId, classId), new HttpResultSubscriber<HomeWorkBean>() {
            @Override
            public void onSuccess(HomeWorkBean mHttpResult) {
                dismissProgressDialog();
                // Both refresh states are ended, so the spinner stops whichever gesture started
                // the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                // Replace mode, used for the first load and for pull-to-refresh: the old items are
                // cleared before anything else.
                if (TextUtils.isEmpty(page)) {
                    list.clear();
                    if (null != mHttpResult) {
                        // The overall comment is shown only when cmt_content has text.
                        if (TextUtils.isEmpty(mHttpResult.cmt_content)) {
                            allCommentTv.setVisibility(View.GONE);
                        } else {
                            allCommentTv.setVisibility(View.VISIBLE);
                            allCommentTv.setText(mHttpResult.cmt_content);
                        }
                        // Load-more is turned back on, since append mode turns it off on a null
                        // result.
                        refreshLayout.setLoadMore(true);
                        list.addAll(mHttpResult.homeworkpic);
                        emptyView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The list was already cleared, so this notify empties the grid before the
                        // empty image is shown.
                        mAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Append mode adds the new items to the end. A null result turns load-more off
                    // instead.
                    if (null != mHttpResult) {
                        list.addAll(mHttpResult.homeworkpic);
                        emptyView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setLoadMore(false);
                    }
                }

            }

            @Override
            public void _onError(int status, String error) {
                // Errors flagged OWN_ERROR get no toast. The dialog and both spinners are ended in
                // every case.
                if (status != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(HomeWorkListActivity.this, error);
                }
                dismissProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }
}
