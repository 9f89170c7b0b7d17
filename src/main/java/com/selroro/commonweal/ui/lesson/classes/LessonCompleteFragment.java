/*
 * Shows the history list of class sections for the selected class in a pull-to-refresh list and
 * opens a section's detail screen when an item is tapped. onAfterSetView sets up the list and
 * loads the first page. Pulling down reloads from the start, and pulling up requests the page
 * after the last item shown. A RefreshSelectClassEvent switches classId and reloads. Every request
 * goes through loadData, whose success callback either replaces or extends list, the same list the
 * adapter reads, so each change is followed by notifyDataSetChanged.
 */
package com.selroro.commonweal.ui.lesson.classes;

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
import com.selroro.commonweal.adapter.ClassesLessonAdapter;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.commonweal.event.RefreshSelectClassEvent;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.ConfigTools;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.lesson.LessonDetailActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.fragment.BaseFragment;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LessonCompleteFragment extends BaseFragment {

  @BindView(R.id.lesson_list)
  RecyclerView lessonList;
  /**
   * Built over list itself, so the rows always show whatever list currently holds.
   */
  private ClassesLessonAdapter mAdapter;
  @BindView(R.id.recycler_refresh_view)
  MaterialRefreshLayout refreshLayout;

  private List<LessonInfo> list = new ArrayList<>();

  @BindView(R.id.lesson_empty)
  ImageView lessonEmpty;

  @Override
  protected int setContentLayout() {
    return R.layout.fragment_lesson_teacher;
  }

  @Override
  protected void onAfterSetView(View view) {
    super.onAfterSetView(view);

    initRecyclerView();

    // An empty lastId asks for the first page.
    loadData("");
  }

  private void initRecyclerView() {

    refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        loadData("");
      }

      @Override
      public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // With no items there is no last id to page from, so the load-more indicator is simply
        // stopped.
        if (list.size() <= 0) {
          refreshLayout.finishRefreshLoadMore();
          return;
        }
        // The cursor for the next page is the section id of the last item. For example, with 20
        // items shown, the id of item 19 is sent.
        loadData(list.get(list.size() - 1).getSection_info().getSection_status().getClassessectionid());
      }
    });

    lessonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    mAdapter = new ClassesLessonAdapter(getContext(), list, R.layout.item_classes_lesson_layout);
    lessonList.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClickListener(View view, int position) {
        Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
        // Tells LessonDetailActivity which list the section came from. LessonWaitFragment sends a
        // different value.
        intent.putExtra("lessonType", "3");
        intent.putExtra("class_section_id", list.get(position).getSection_info().getSection_status().getClassessectionid());
        startActivity(intent);
      }
    });
  }

  /**
   * Empty until a class is chosen through onEvent. It is sent with every request, so a change
   * takes effect only on the next loadData.
   */
  String classId = "";

  /**
   * An empty lastId replaces the list. A non-empty lastId appends the following page.
   */
  public void loadData(final String lastId) {
    RequestAPI requestAPI = HttpManager.getInstance().getRequest(RequestAPI.class);
    HttpAppendUtils.appendParam(requestAPI.classesSectionList("3", ConfigTools.TeacherLessonValue.LIST_TYPE_HISTORY, classId, UserInfoManager.getUserInfo().getUser_type() + "",
            lastId), new HttpResultSubscriber<ArrayList<LessonInfo>>() {

      @Override
      public void onSuccess(ArrayList<LessonInfo> data) {
        // The callback can arrive after the binding's unbind has set the views to null. Returning
        // here avoids touching views that are gone.
        if (refreshLayout == null) {
          return;
        }
        // Both indicators are stopped, whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        // On a refresh, a null result clears the rows and shows the empty image. On a load-more, a
        // null result turns load-more off until the next refresh with data turns it back on.
        if (TextUtils.isEmpty(lastId)) {
          //刷新数据
          list.clear();
          // Only a null result shows the empty image. A non-null list, even one with no items,
          // hides the image and re-enables load-more.
          if (data != null) {
            refreshLayout.setLoadMore(true);
            list.addAll(data);
            lessonEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
          } else {
            mAdapter.notifyDataSetChanged();
            lessonEmpty.setVisibility(View.VISIBLE);
          }
        } else {
          //加载更多
          if (data != null) {
            //添加数据
            list.addAll(data);
            lessonEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
          } else {
            //加载结束
            refreshLayout.setLoadMore(false);
          }
        }
      }

      @Override
      public void _onError(int code, String messgae) {
        if (refreshLayout == null) {
          return;
        }
        // Errors with code OWN_ERROR show no toast. Every other error shows the message it
        // carries.
        if (code != OverallException.OWN_ERROR) {
          AppUtils.ToastUtil.showToast(getContext(), messgae);
        }
        // The indicators are stopped on failure as well, so the list does not stay stuck in a
        // refreshing state.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
      }
    });
  }

  @Subscribe
  public void onEvent(RefreshSelectClassEvent event) {
    classId = event.classId;
    loadData("");
  }
}
