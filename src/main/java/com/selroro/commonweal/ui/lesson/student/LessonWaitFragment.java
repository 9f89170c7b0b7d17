/*
 * Shows the student's waiting lessons (list type "1") as a paged list with pull-to-refresh and
 * load-more, using the same layout ids as the history page. onAfterSetView sets up the refresh
 * listener, adapter and click handler, then asks for the first page. loadData is the single fetch
 * path: an empty lastId replaces the shared list, while a non-empty one appends the next page
 * after the last item's section id. A RefreshClassName event changes classId and reloads from the
 * start, and a tapped item opens LessonDetailActivity with its section id.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.StudentLessonAdapter;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.commonweal.event.RefreshClassName;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.fragment.BaseFragment;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程页面-等待课任
 */

public class LessonWaitFragment extends BaseFragment {
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_list)
    RecyclerView lessonList;
    @BindView(R.id.lesson_empty)
    ImageView lessonEmpty;

    private StudentLessonAdapter mAdapter;
    /**
     * The adapter keeps a reference to this instance, so loadData changes the list in place before
     * calling notifyDataSetChanged.
     */
    private List<LessonInfo> list = new ArrayList<>();
    /**
     * Class filter for every request; it stays empty until a RefreshClassName event sets it.
     */
    String classId = "";

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_history;
    }

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        initRecyclerView();
        // initRecyclerView has to run first, because onSuccess relies on mAdapter being non-null.
        loadData("", classId);
    }

    private void initRecyclerView() {
        // 刷新监听
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData("", classId);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The next page is keyed by the last item: after 15 items, the 15th item's
                // classessectionid is sent as lastId. With an empty list there is nothing to page
                // from, so the load-more spinner is simply closed.
                if (list.size() > 0) {
                    loadData(list.get(list.size() - 1).getSection_info().getSection_status().
                            getClassessectionid(), classId);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
        // 设置流布局
        lessonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new StudentLessonAdapter(getContext(), list, R.layout.item_lesson_wait_layout);
        lessonList.setAdapter(mAdapter);
        // 设置item监听
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                // The click position indexes the same list the adapter shows, so it always names
                // the tapped lesson.
                intent.putExtra("sectionId", list.get(position).getSection_info().getSection_status().getClassessectionid());
                startActivity(intent);
            }
        });
    }


    /**
     * 获取等待课任
     */
    public void loadData(final String lastId, String classId) {
        RequestAPI verifyAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(
                verifyAPI.stuSectionList("" + UserInfoManager.getUserInfo().getUser_type(), "1", classId, lastId),
                new HttpResultSubscriber<ArrayList<LessonInfo>>() {
            @Override
            public void onSuccess(ArrayList<LessonInfo> datas) {
                // Both spinners are ended before the view check, so they stop even when the reply
                // is dropped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
                // A null field means unbind has already cleared the views, so the reply is
                // ignored.
                if (lessonEmpty == null) {
                    return;
                }
                // First-page load: the old items are discarded, load-more is switched back on, and
                // a null reply leaves the list empty with the empty image shown.
                if (TextUtils.isEmpty(lastId)) {
                    list.clear();
                    if (datas != null) {
                        if (refreshLayout != null) {
                            refreshLayout.setLoadMore(true);
                        }
                        list.addAll(datas);
                        lessonEmpty.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        lessonEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (datas != null) {
                        list.addAll(datas);
                        lessonEmpty.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void _onError(int status, String message) {
                // Failures are only logged and the spinners closed; the items already shown stay
                // on screen.
                Log.e("--error", message + "status=" + status);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshClassName(RefreshClassName refreshClassName) {
        classId = refreshClassName.classId;
        loadData("", classId);
    }

}
