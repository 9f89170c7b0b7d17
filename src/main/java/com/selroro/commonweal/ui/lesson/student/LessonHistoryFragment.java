/*
 * Shows the student's history lessons (list type "2") as a paged list with pull-to-refresh and
 * load-more. onAfterSetView wires the refresh listener, adapter and click handler, then fetches
 * the first page. Every later fetch goes through loadData, which either replaces the shared list
 * (empty lastId) or appends to it (lastId set to the last item's section id). A RefreshClassName
 * event swaps classId and restarts from the first page, and tapping an item opens
 * LessonDetailActivity with that item's section id.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程页面-历史课任
 */

public class LessonHistoryFragment extends BaseFragment {
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_list)
    RecyclerView lessonList;
    @BindView(R.id.lesson_empty)
    ImageView lessonEmpty;

    private StudentLessonAdapter mAdapter;
    /**
     * Shared backing list: the adapter is built on this same instance, so loadData changes it in
     * place and then calls notifyDataSetChanged instead of handing over a new list.
     */
    private List<LessonInfo> list = new ArrayList<>();
    /**
     * Class filter sent with every request; it starts empty and only a RefreshClassName event
     * replaces it.
     */
    String classId = "";

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_history;
    }

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        // The adapter has to exist before loadData runs, because onSuccess calls
        // mAdapter.notifyDataSetChanged.
        initRecyclerView();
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
                // Load-more uses a cursor: with 20 items loaded, the 20th item's classessectionid
                // is sent as lastId and the reply is appended after it. With nothing loaded there
                // is no cursor, so the spinner is just stopped.
                if (list.size() > 0) {
                    loadData(list.get(list.size() - 1).getSection_info().getSection_status()
                            .getClassessectionid(), classId);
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
                // The position indexes the same list the adapter renders, so it maps straight to
                // the tapped lesson.
                intent.putExtra("sectionId", list.get(position).getSection_info().getSection_status().getClassessectionid());
                startActivity(intent);
            }
        });
    }


    /**
     * 获取历史课任
     */
    public void loadData(final String lastId, String classId) {
        RequestAPI verifyAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        // Sends the user's type as a string, list type "2", the current class filter and the
        // cursor; an empty lastId asks for the first page.
        HttpAppendUtils.appendParam(
                verifyAPI.stuSectionList("" + UserInfoManager.getUserInfo().getUser_type(), "2", classId, lastId),
                new HttpResultSubscriber<ArrayList<LessonInfo>>() {
            @Override
            public void onSuccess(ArrayList<LessonInfo> datas) {
                // Spinners are stopped first so they end even if the views below turn out to be
                // gone.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
                // A null bound view means unbind has already cleared the fields, so the reply is
                // dropped rather than touching views.
                if (lessonEmpty == null) {
                    return;
                }
                // An empty lastId marks a first-page load: the list is replaced, load-more is
                // re-enabled in case an earlier page turned it off, and a null reply shows the
                // empty image instead.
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
                        // A null reply to a load-more request counts as no further pages, so
                        // load-more stays off until the next first-page load turns it back on.
                        if (refreshLayout != null) {
                            refreshLayout.setLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void _onError(int status, String message) {
                // On failure only the spinners are stopped; the list and the empty image keep
                // their current state.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshClassName(RefreshClassName refreshClassName) {
        classId = refreshClassName.classId;
        Log.e("--",classId);
        loadData("", classId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops this fragment from receiving RefreshClassName events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
