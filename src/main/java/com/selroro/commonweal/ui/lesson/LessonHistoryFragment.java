/*
 * Shows the history lesson list in a pull-to-refresh RecyclerView and serves as the view side of
 * its MVP contract. Setup builds the adapter over a shared list and starts a refresh. The refresh
 * listener asks the presenter to load data, and the presenter answers through onLoadData or
 * onLoadEmpty. Both methods refill the shared list, redraw the adapter, stop the refresh and show
 * or hide the empty image. Dialog requests go to the host activity, which must be a
 * LessonTabMvpActivity.
 */
package com.selroro.commonweal.ui.lesson;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.RecyclerHistoryLessonAdapter;
import com.selroro.commonweal.bean.WaitLessonData;
import com.selroro.commonweal.mvp.contract.LessonFragmentHistoryContract;
import com.selroro.commonweal.mvp.model.LessonFragmentHistoryModel;
import com.selroro.commonweal.mvp.presenter.LessonFragmentHistoryPresenter;
import com.selroro.framework.mvp.BaseMVPFragment;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>历史课程列表Fragment
 */

public class LessonHistoryFragment extends BaseMVPFragment<LessonFragmentHistoryPresenter, LessonFragmentHistoryModel>
        implements LessonFragmentHistoryContract.View {

    /**
     * Filled by LessonHistoryFragment_ViewBinding and null again after its unbind.
     */
    @BindView(R.id.lesson_empty)
    ImageView emptyView;

    @BindView(R.id.recycler_refresh_view)
    MaterialRefreshLayout refreshLayout;

    @BindView(R.id.lesson_list)
    RecyclerView recyclerView;

    private RecyclerHistoryLessonAdapter adapter;

    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place and never
     * replaced.
     */
    private List<WaitLessonData> list = new ArrayList<>();

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        initRecyclerView();
        // initRecyclerView must run first, because it sets the listener whose onRefresh does the
        // loading.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecyclerHistoryLessonAdapter(getActivity(),list,R.layout.item_history_lesson_layout);
        // Only the two m3u8 URLs go into the map passed to LessonPlaybackActivity, under
        // curriculum_aux_url and curriculum_main_url.
        adapter.setOnPlaybackListener(new RecyclerHistoryLessonAdapter.OnPlaybackListener() {
            @Override
            public void onPlayback(String auxM3u8Url, String auxMp4Url,String mainM3u8Url,String mainMp4Url) {
                Map<String,String> map = new HashMap<>();
                map.put("curriculum_aux_url",auxM3u8Url);
                map.put("curriculum_main_url",mainM3u8Url);
                ((LessonTabMvpActivity)getActivity()).startActivity(LessonPlaybackActivity.class, map, null);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_history;
    }

    /**
     * Clearing first means a refresh replaces the rows rather than appending. A null data list
     * would make addAll throw.
     */
    @Override
    public void onLoadData(List<WaitLessonData> data) {
        list.clear();
        this.list.addAll(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        refreshLayout.finishRefresh();
    }

    /**
     * Clearing here keeps rows from an earlier load from staying on screen beside the empty image.
     */
    @Override
    public void onLoadEmpty() {
        list.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The cast requires the host to be a LessonTabMvpActivity. getActivity returns null while the
     * fragment is detached.
     */
    @Override
    public void showDialog() {
        ((LessonTabMvpActivity)getActivity()).showProgressDialog();
    }

    @Override
    public void hideDialog() {
        ((LessonTabMvpActivity)getActivity()).dismissProgressDialog();
    }

    @Override
    public void showHintToast(String msg) {
        AppUtils.ToastUtil.showToast(getContext(),msg);
    }
}
