/*
 * Runs the first registration step, which asks for a phone number, a verification code and a
 * password, with an image-code dialog in front of the code request. Clicking send-code asks the
 * presenter for an image code. The contract callbacks implemented here then show the dialog, whose
 * entered code goes to getMessageCode together with the phone and "reg", and showCountDownTimer
 * locks the button. Clicking confirm asks the presenter to check the code, and goNextPage forwards
 * phone, code and password to RegisterNext1Activity. When no network is available, both network
 * actions are skipped with a toast.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.mvp.contract.RegisterContract;
import com.selroro.commonweal.mvp.model.RegisterModel;
import com.selroro.commonweal.mvp.presenter.RegisterPresenter;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.commonweal.widgets.ImageCodeDialog;
import com.selroro.commonweal.widgets.MyCountDownTimer;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.filters.BanSpaceInputFilter;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseMVPActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {

    @BindView(R.id.et_input_phone)
    ClearEditText etInputPhone;
    @BindView(R.id.et_input_code)
    ClearEditText etInputCode;
    @BindView(R.id.et_input_pass)
    ClearEditText etInputPass;
    @BindView(R.id.sure_btn)
    TextView sureBtn;
    @BindView(R.id.iv_back)
    ImageView backImg;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.title)
    TextView title;


    /**
     * Set by showCodeDialog and null until the first dialog is shown, so refreshDialogBtn must not
     * be reached before then.
     */
    private ImageCodeDialog editCodeDialog;

    /**
     * Null until showCountDownTimer runs, which is why onDestroy checks it.
     */
    private MyCountDownTimer downTimer;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("注册");
        // setFilters replaces the view's whole filter array, so any filter set earlier on this
        // field is dropped in favour of the space ban.
        etInputPass.setFilters(new InputFilter[]{new BanSpaceInputFilter()});
    }

    @OnClick({R.id.iv_back, R.id.btn_send_code, R.id.sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send_code:
                // Inputs are trimmed before they reach the presenter, so a phone typed with
                // surrounding spaces is sent without them.
                if (AppUtils.NetUtils.isNetAvailable(this)) {
                    mPresenter.getImageCode(etInputPhone.getText().toString().trim());
                } else {
                    AppUtils.ToastUtil.showToast(RegisterActivity.this, "当前网络不可用，请检查网络连接");
                }
                break;
            case R.id.sure_btn:
                if (AppUtils.NetUtils.isNetAvailable(this)) {
                    mPresenter.checkCode(etInputPhone.getText().toString().trim(),
                            etInputCode.getText().toString().trim(), etInputPass.getText().toString().trim());
                } else {
                    AppUtils.ToastUtil.showToast(RegisterActivity.this, "当前网络不可用，请检查网络连接");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showCountDownTimer() {
        // The timer runs for 60 * 1000 + 1 = 60001 ms and ticks every 1000 ms. The button is made
        // unclickable right after it starts, and nothing in this class makes it clickable again.
        downTimer = new MyCountDownTimer(60 * 1000 + 1, 1000, btnSendCode, getBaseContext());
        downTimer.start();
        btnSendCode.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so it cannot keep ticking against
        // btnSendCode after the activity is gone.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void showImgCodeDialog(String url) {
        showCodeDialog(url, new ImageCodeDialog.OnDialogListener() {
            @Override
            public void onResult(String inputCode) {
                // The phone is read when the code is submitted, not when the dialog opened, so an
                // edit made in between is what gets sent.
                mPresenter.getMessageCode(etInputPhone.getText().toString().trim(), inputCode, "reg");
            }

            @Override
            public void onDismiss() {
                dismissCodeDialog();
            }
        });
    }

    @Override
    public void hideImgCodeDialog() {
        dismissCodeDialog();
    }

    @Override
    public void goNextPage() {
        Map<String, String> params = new HashMap<>();
        // These keys must match the names RegisterNext1Activity reads with getStringExtra.
        params.put("captcha", etInputCode.getText().toString().trim());
        params.put("password", etInputPass.getText().toString().trim());
        params.put("umobile", etInputPhone.getText().toString().trim());
        startActivity(RegisterNext1Activity.class, params, null);
    }

    @Override
    public void refreshDialogBtn() {
        editCodeDialog.refreshBtn();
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
    public void showHintToast(String hint) {
        AppUtils.ToastUtil.showToast(RegisterActivity.this, hint);
    }

    public void showCodeDialog(String url, ImageCodeDialog.OnDialogListener onDialogListener) {
        // Each call creates a new dialog and replaces the field. An earlier dialog is not
        // dismissed here, so only the latest one can be closed through dismissCodeDialog.
        editCodeDialog = new ImageCodeDialog(url, onDialogListener);
        editCodeDialog.show(getSupportFragmentManager(), "ImageCodeDialog");
    }

    public void dismissCodeDialog() {
        if (editCodeDialog != null) {
            editCodeDialog.dismiss();
        }
    }
}
