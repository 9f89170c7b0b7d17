/*
 * Shows the full lesson list in a RecyclerView with pull-to-refresh, and an empty-state image when
 * there is nothing to show. Once the view is set, the refresh listener and adapter are set up,
 * then autoRefresh starts a refresh whose onRefresh asks the presenter to load data. The presenter
 * answers through onLoadData or onLoadEmpty, which update the shared list, toggle the empty image
 * and stop the refresh animation.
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
import com.selroro.commonweal.adapter.RecyclerTotalLessonAdapter;
import com.selroro.commonweal.bean.TotalLessonData;
import com.selroro.commonweal.mvp.contract.LessonFragmentTotalContract;
import com.selroro.commonweal.mvp.model.LessonFragmentTotalModel;
import com.selroro.commonweal.mvp.presenter.LessonFragmentTotalPresenter;
import com.selroro.framework.mvp.BaseMVPFragment;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：<b>全部课程</b></p>
 */
public class LessonTotalFragment extends BaseMVPFragment<LessonFragmentTotalPresenter,LessonFragmentTotalModel>
        implements LessonFragmentTotalContract.View{

    private RecyclerTotalLessonAdapter adapter;
    /**
     * Handed to the adapter and then cleared and refilled in place rather than replaced, so the
     * adapter keeps showing this same instance.
     */
    private List<TotalLessonData> list = new ArrayList<>();
    @BindView(R.id.lesson_total_lv) RecyclerView recyclerView;
    @BindView(R.id.recycler_refresh_view) MaterialRefreshLayout refreshLayout;
    @BindView(R.id.lesson_total_empty) ImageView emptyView;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_lesson_total;
    }

    @Override
    protected void onAfterSetView(View view) {
        super.onAfterSetView(view);
        initRecyclerView();
        // Must follow initRecyclerView, since the refresh it starts calls the listener set there
        // and the results need the adapter to exist.
        refreshLayout.autoRefresh();
    }

    /**
     * RecyclerView初始化设置
     */
    private void initRecyclerView(){
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.loadData();
            }

            // Left empty, so the whole list comes from one loadData call on each refresh.
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        adapter = new RecyclerTotalLessonAdapter(getActivity(),list,R.layout.item_total_lesson_layout);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The cast ties this fragment to LessonTabMvpActivity as its host; any other host would throw
     * ClassCastException.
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
    public void showHintToast(String error) {
        AppUtils.ToastUtil.showToast(getContext(),error);
    }

    @Override
    public void onLoadData(List<TotalLessonData> dataList) {
        // Clearing before addAll means a reload that returns two items after five were shown
        // leaves exactly those two.
        list.clear();
        list.addAll(dataList);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        // Called on both outcomes so the pull-to-refresh spinner always stops once the presenter
        // answers.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadEmpty() {
        list.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }
}
