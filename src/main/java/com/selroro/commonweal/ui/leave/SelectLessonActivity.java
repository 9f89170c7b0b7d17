/*
 * Lists the lesson sections of the class named by the "class_id" extra, page by page, and returns
 * the tapped section's ids, title and formatted time as an activity result. startAction reads the
 * extra, sets up the back button, list and refresh layout, then loads the first page with an empty
 * cursor. loadData sends that cursor. An empty cursor replaces the list, and a non-empty one
 * appends to it. Load-more turns on after a non-null first page and off when a later page comes
 * back null.
 */
package com.selroro.commonweal.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.SelectLessonAdapter;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.ConfigTools;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLessonActivity extends BaseActivity {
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
     * Shared by the adapter, the click listener and paging. Its last element supplies the cursor
     * for the next page.
     */
    private List<LessonInfo> list = new ArrayList<>();
    SelectLessonAdapter mAdapter;
    /**
     * Read once from the launching intent. It is null if the caller gave no "class_id" extra, and
     * it is sent unchanged with every request.
     */
    String classId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_common_list_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        classId = getIntent().getStringExtra("class_id");
        title.setText("选择课节");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRecyclerView();
        // An empty lastId marks a first-page load, so loadData clears the list before adding the
        // result.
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
                // With no rows there is no last item to take a cursor from, so only the load-more
                // spinner is ended.
                if (list.size() <= 0) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // The cursor is the class-section id of the last loaded row. If that row's id is
                // 57, the request carries "57" as lastId and its results are appended below the
                // current rows.
                loadData(list.get(list.size() - 1).getSection_info().getSection_status().getClassessectionid());

            }
        });
        // Load-more starts off and is switched on only when a first page arrives non-null in
        // loadData.
        refreshLayout.setLoadMore(false);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectLessonAdapter(this, list, R.layout.item_select_lesson_layout);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The display time is the start date as "M月d日", a day label from
                // timeStampToLastDays, then the start and end clock times as "HH:mm" joined by
                // "-". The three parts are separated by spaces.
                String section_time = AppUtils.TimeUtil.timeStampFormat(list.get(position).getSection_info().getSection_status().getStime(), "M月d日") + " " + AppUtils.TimeUtil.timeStampToLastDays(list.get(position).getSection_info().getSection_status().getStime()) + " " + AppUtils.TimeUtil.timeStampFormat(list.get(position).getSection_info().getSection_status().getStime(), "HH:mm") + "-" + AppUtils.TimeUtil.timeStampFormat(list.get(position).getSection_info().getSection_status().getEtime(), "HH:mm");
                Intent intent = new Intent();
                // Both ids are put in the intent as strings by concatenating them with "".
                intent.putExtra("section_id", list.get(position).getSection_info().getSectionid() + "");
                intent.putExtra("class_section_id", list.get(position).getSection_info().getSection_status().getClassessectionid() + "");
                intent.putExtra("section_name", list.get(position).getSection_info().getTitle());
                intent.putExtra("section_time", section_time);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    public void loadData(final String lastId) {
        showProgressDialog();
        // The first two arguments are fixed. Only classId, the user type and lastId change between
        // calls.
        HttpAppendUtils.appendParam(HttpManager.getInstance()
                        .getRequest(RequestAPI.class)
                        .classesSectionList("3", ConfigTools.TeacherLessonValue.LIST_TYPE_WAITE, classId, UserInfoManager.getUserInfo().getUser_type() + "", lastId),
                new HttpResultSubscriber<ArrayList<LessonInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<LessonInfo> lessonInfoList) {
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        // Both the refresh and the load-more states are ended, since either
                        // gesture could have started this call.
                        refreshLayout.finishRefreshLoadMore();
                        // lastId picks the mode. Empty means a first load or pull-to-refresh, so
                        // old rows are dropped. Otherwise the page is appended.
                        if (TextUtils.isEmpty(lastId)) {
                            list.clear();
                            if (lessonInfoList != null) {
                                refreshLayout.setLoadMore(true);
                                list.addAll(lessonInfoList);
                                empty.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A null first page leaves the list empty and shows the empty
                                // image. Load-more keeps its previous setting.
                                mAdapter.notifyDataSetChanged();
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a later page, only a null result turns load-more off. A non-null
                            // empty page adds nothing and leaves load-more on.
                            if (lessonInfoList != null) {
                                list.addAll(lessonInfoList);
                                empty.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.setLoadMore(false);
                            }
                        }
                    }


                    @Override
                    public void _onError(int code, String errorMsg) {
                        dismissProgressDialog();
                        // OWN_ERROR codes show no toast. The dialog and both refresh states end
                        // either way, and the rows already loaded stay.
                        if (code != OverallException.OWN_ERROR) {
                            AppUtils.ToastUtil.showToast(SelectLessonActivity.this, errorMsg);
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                    }
                });
    }

}
