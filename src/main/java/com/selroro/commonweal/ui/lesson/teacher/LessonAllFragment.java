/*
 * Shows a teacher's lesson list with pull-to-refresh and paging, filtered by school and class ids.
 * loadData with an empty lastId replaces the list; with a non-empty lastId it appends the page
 * after that id, using the class section id of the last item as the cursor. The list field is
 * shared with TeacherLessonAdapter, so results are written into it in place and then
 * notifyDataSetChanged is called. refreshList stores new filter ids from RefreshLessonListEvent,
 * so later refreshes and load-mores reuse them.
 */
package com.selroro.commonweal.ui.lesson.teacher;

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
import com.selroro.commonweal.adapter.TeacherLessonAdapter;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.commonweal.event.RefreshLessonListEvent;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.fragment.BaseFragment;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonAllFragment extends BaseFragment {
    @BindView(R.id.lesson_list)
    RecyclerView lessonList;
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_empty)
    ImageView lessonEmpty;


    private TeacherLessonAdapter mAdapter;
    /**
     * This is the same instance the adapter renders; change its contents rather than replacing the
     * reference, or the adapter keeps showing the old list.
     */
    private List<LessonInfo> list = new ArrayList<>();
    /**
     * Both filters stay empty strings until a RefreshLessonListEvent sets them, so the first load
     * sends empty values.
     */
    private String schoolId = "";
    private String classId = "";

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        initRecyclerView();
        // Must come after initRecyclerView, because the response handler uses mAdapter.
        loadData(schoolId, classId, "");
    }

    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData(schoolId, classId, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With nothing loaded there is no last id to page from, so the load-more spinner
                // is stopped and no request is sent.
                if (list.size() <= 0) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // The cursor is the last item's section_info, then section_status, then
                // classessectionid; each page continues after the previous page's final entry.
                loadData(schoolId, classId, list.get(list.size() - 1).getSection_info().getSection_status().getClassessectionid());
            }
        });

        lessonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeacherLessonAdapter(getContext(), list, R.layout.item_teacher_lesson_layout);
        lessonList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(getActivity(), TeacherLessonDetailMvpActivity.class);
                // Opens the detail screen with the same section id that serves as the paging
                // cursor.
                intent.putExtra("class_section_id", list.get(position).getSection_info().getSection_status().getClassessectionid());
                startActivity(intent);
            }
        });
    }

    public void loadData(String schoolId, String classId, final String lastId) {
        RequestAPI client = HttpManager.getInstance().getRequest(RequestAPI.class);
        // The user type is turned into a string by appending an empty string.
        HttpAppendUtils.appendParam(
                client.teacherSectionList(UserInfoManager.getUserInfo().getUser_type() + "",
                        "1", schoolId, classId, lastId),
                new HttpResultSubscriber<ArrayList<LessonInfo>>() {
            @Override
            public void onSuccess(ArrayList<LessonInfo> list) {
                // The bound view fields are null once bindings are cleared, so a response that
                // arrives after the view is gone is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // Both spinners are stopped because the callback does not know whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                // An empty lastId means a refresh: a non-null result replaces the list and turns
                // paging back on, while a null result clears the list and shows the empty image.
                if (TextUtils.isEmpty(lastId)) {
                    if (list != null) {
                        LessonAllFragment.this.list.clear();
                        refreshLayout.setLoadMore(true);
                        LessonAllFragment.this.list.addAll(list);
                        lessonEmpty.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        LessonAllFragment.this.list.clear();
                        mAdapter.notifyDataSetChanged();
                        lessonEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (list != null) {
                        LessonAllFragment.this.list.addAll(list);
                        lessonEmpty.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A null page on load-more turns off further loading until the next
                        // refresh turns it on again.
                        refreshLayout.setLoadMore(false);
                    }
                }

            }

            @Override
            public void _onError(int code, String msg) {
                if (refreshLayout == null) {
                    return;
                }
                // Errors with code OverallException.OWN_ERROR are not shown as a toast; any other
                // error shows its message.
                if (code != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(getContext(), msg);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_teacher;
    }

    /**
     * 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshLessonListEvent event) {
        // Stored so that later pull-to-refresh and load-more requests keep these filters.
        schoolId = event.schoolId;
        classId = event.classId;
        Log.e("--refre", event.schoolId);
        loadData(schoolId, classId, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so refreshList is no longer called after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
