/*
 * Lets the user edit a remark. startAction titles the page; confirm sends the trimmed text through
 * changeRemark, and on success the remark is posted on the event bus before the screen closes. On
 * failure the server's message is shown and the screen stays open. Back closes without sending.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.event.RemarkEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改备注: saves the typed remark and hands it to OrganizationInfoActivity through RemarkEvent.
 */
public class RemarkActivity extends BaseActivity {
    /**
     * Bound by RemarkActivity_ViewBinding after the layout from setContentLayout is set; the
     * fields become null again on unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_remark)
    ClearEditText etRemark;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_remark_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("备注");
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Trimmed first, so a remark of only spaces goes out as an empty string.
                changeRemark(etRemark.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * The event carries the saved text; an empty one leaves the caller's remark line as it was.
     */
    public void changeRemark(final String remark) {
        // Both callbacks of the subscriber dismiss this dialog, whichever way the request ends.
        showProgressDialog();
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).changeRemark(remark),
                new HttpResultSubscriber<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        dismissProgressDialog();
                        // Posted only after the server accepted the change, so the caller only
                        // ever receives a saved remark.
                        EventBus.getDefault().post(new RemarkEvent(remark));
                        finish();
                    }

                    @Override
                    public void _onError(int code, String message) {
                        dismissProgressDialog();
                        // The screen stays open with the typed text, so the user can retry.
                        AppUtils.ToastUtil.showToast(RemarkActivity.this, message);
                    }
                });
    }
}
