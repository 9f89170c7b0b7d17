/*
 * Shows a three-column grid of a student's homework preview images and offers an upload action
 * when any image has failed. The list and homework id come from the launching intent. They go
 * through imageInfoEvent, which refills the shown list, refreshes the adapter, dismisses the
 * dialog opened at start and sets the upload text's visibility. That method is also an EventBus
 * subscriber, so a list posted later redraws the grid the same way. Tapping the upload text hands
 * the current list and id to the presenter's submitFailImage.
 */
package com.selroro.commonweal.ui.homework;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.GridViewSpaceItemDecoration;
import com.selroro.commonweal.adapter.RecyclerPreviewAdapter;
import com.selroro.commonweal.bean.PreviewImageInfo;
import com.selroro.commonweal.mvp.contract.HomeworkPreviewContract;
import com.selroro.commonweal.mvp.model.HomeworkVideoModel;
import com.selroro.commonweal.mvp.presenter.HomeworkPreviewPresenter;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预览图片列表
 * 存在上传失败的图片时可重新上传
 */
public class PreviewMvpActivity extends BaseMVPActivity<HomeworkPreviewPresenter, HomeworkVideoModel> implements HomeworkPreviewContract.View {

    @BindView(R.id.app_bar_left_icon_imv)
    ImageView leftImv;
    @BindView(R.id.app_bar_title_tv)
    TextView titleTv;
    @BindView(R.id.app_bar_right_tv)
    TextView rightSubmitTv;

    @BindView(R.id.preview_content_rcv)
    RecyclerView recyclerView;

    RecyclerPreviewAdapter adapter;
    /**
     * This one instance is given to the adapter in initRecycler; imageInfoEvent clears and refills
     * it rather than replacing it.
     */
    ArrayList<PreviewImageInfo> list = new ArrayList<PreviewImageInfo>();

    String homeworkId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_homework_preview_mvp;
    }


    /**
     * initRecycler must run before getIntentInfo, because the intent list goes straight into
     * imageInfoEvent, which calls notifyDataSetChanged on the adapter.
     */
    @Override
    protected void startAction(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        leftImv.setImageResource(R.mipmap.back_black_img);
        leftImv.setVisibility(View.VISIBLE);
        showDialog();
        titleTv.setText("预览");
        rightSubmitTv.setText("上传");
        rightSubmitTv.setVisibility(View.GONE);
        initRecycler();
        getIntentInfo();

    }

    /**
     * The id read here is kept only for the upload click.
     */
    private void getIntentInfo() {
        ArrayList<PreviewImageInfo> previewImageInfos = (ArrayList<PreviewImageInfo>) getIntent().getSerializableExtra("preview_image_list");
        homeworkId = getIntent().getStringExtra("student_homework_id");
        imageInfoEvent(previewImageInfos); //直接刷新适配器
    }

    private void initRecycler() {
        GridLayoutManager l = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(l);
        // The spacing decoration gets the same column count, 3, as the layout manager, with a 4 dp
        // gap converted to pixels.
        recyclerView.addItemDecoration(new GridViewSpaceItemDecoration(AppUtils.ScreenUtil.dp2px(this, 4.0f), 3));
        adapter = new RecyclerPreviewAdapter(this, list, R.layout.item_preview_layout);
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.app_bar_left_icon_imv, R.id.app_bar_right_tv})
    void onClicks(View v){
        switch (v.getId()){
            case R.id.app_bar_left_icon_imv:
                onKeyBack();
                break;

            case R.id.app_bar_right_tv:
                mPresenter.submitFailImage(list,homeworkId);
                break;
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String tips) {

    }

    /**
     * The parameter shadows the field, so this.list is the shown list and list is the incoming
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageInfoEvent(ArrayList<PreviewImageInfo> list){
        this.list.clear();
        this.list.addAll(list);
        hideDialog();
        adapter.notifyDataSetChanged();

        setRightView(list);
    }


    /**
     * 判断是否需要上传的状态
     * @param list
     */
    private void setRightView(List<PreviewImageInfo> list){
        // Shows the upload text at the first item with status -1, otherwise hides it at the last
        // index. For statuses [0, -1, 0], index 1 shows it; for [0, 0], index 1 hides it. An empty
        // list runs no pass and leaves the visibility unchanged.
        for (int i=0;i < list.size();i++){
            if (list.get(i).getStatus() == -1){
                rightSubmitTv.setVisibility(View.VISIBLE);
                break;
            }

            if (i == list.size() - 1){
                rightSubmitTv.setVisibility(View.GONE);
            }
        }
    }

}
