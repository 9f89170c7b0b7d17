/*
 * Shows a teacher's list of lessons with pull-to-refresh and load-more paging, and opens a
 * lesson's detail screen when a row is tapped. loadData is the one entry point for every fetch. An
 * empty lastId replaces the whole list. A non-empty lastId appends the next page after the last
 * row shown. The school and class filters are stored in fields and reused by every refresh and
 * load-more. Only a RefreshLessonListEvent changes those filters.
 */
package com.selroro.commonweal.ui.lesson.teacher;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class LessonUnCorrectFragment extends BaseFragment {


    @BindView(R.id.lesson_list)
    RecyclerView lessonList;
    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_empty)
    ImageView lessonEmpty;

    /**
     * This is the same list instance handed to the adapter, so loadData changes it in place and
     * must then call notifyDataSetChanged for the rows to update.
     */
    private List<LessonInfo> list = new ArrayList<>();
    private TeacherLessonAdapter mAdapter;

    /**
     * Both filters start empty and are replaced only in refreshList; every later pull-to-refresh
     * and load-more sends whatever values were stored last.
     */
    private String schoolId = "";
    private String classId = "";
    @Override
    protected void onAfterSetView(View rootView) {
        super.onAfterSetView(rootView);
        initRecyclerView();
        // The empty lastId makes this first load a full replace rather than an append.
        loadData(schoolId,classId,"");
    }

    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData(schoolId,classId,"");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With no rows there is no cursor to page from, so only the load-more spinner is
                // stopped; without this it would keep spinning.
                if(list.size()<=0){
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // The cursor for the next page is the last row's classessectionid, passed to
                // loadData as lastId so the result is appended.
                LessonInfo lessonInfo = list.get(list.size()-1);
                loadData(schoolId,classId,lessonInfo.getSection_info().getSection_status().getClassessectionid());
            }
        });
        lessonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeacherLessonAdapter(getContext(),list,R.layout.item_teacher_lesson_layout);
        lessonList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent schedule = new Intent(getActivity(), TeacherLessonDetailMvpActivity.class);
                // position indexes the shared list, which holds the same rows the adapter
                // displays, so the clicked row's class section id is what the detail screen
                // receives.
                schedule.putExtra("class_section_id", list.get(position).getSection_info().getSection_status().getClassessectionid());
                startActivity(schedule);
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_teacher;
    }

    public void loadData(String school_id, String class_id, final String lastId){
        RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(requestAPI.teacherSectionList(UserInfoManager.getUserInfo().getUser_type()+"", "2", school_id, class_id, lastId), new HttpResultSubscriber<ArrayList<LessonInfo>>() {
            @Override
            public void onSuccess(ArrayList<LessonInfo> lessonInfos) {
                // The bound views may already be null when the response arrives (the binding's
                // unbind sets them to null), so nothing on screen is touched.
                if (refreshLayout == null) {
                    return;
                }
                // Both spinners are stopped because the same callback serves both pull-to-refresh
                // and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                if (TextUtils.isEmpty(lastId)) {
                    list.clear();
                    if (lessonInfos != null) {
                        // A full reload turns load-more back on, in case an earlier null page had
                        // switched it off.
                        refreshLayout.setLoadMore(true);
                        list.addAll(lessonInfos);
                        lessonEmpty.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        lessonEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (lessonInfos != null) {
                        list.addAll(lessonInfos);
                        lessonEmpty.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A null page on load-more ends paging; it stays off until the next full
                        // reload turns it back on.
                        refreshLayout.setLoadMore(false);
                    }
                }
            }

            @Override
            public void _onError(int error_code, String msg) {
                if (refreshLayout == null) {
                    return;
                }
                // OWN_ERROR codes get no toast, but the spinners are still stopped below.
                if(error_code!=OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(getContext(), msg);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }


    /**
     * Receives the event on the main thread, stores its school and class as the new filters, and
     * reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshLessonListEvent event) {
        this.schoolId = event.schoolId;
        this.classId = event.classId;
        loadData(schoolId,classId,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so refreshList is no longer delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
