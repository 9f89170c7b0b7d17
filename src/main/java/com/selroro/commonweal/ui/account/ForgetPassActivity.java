/*
 * Lets a user reset a password by phone. The send button asks the presenter for a verification
 * code, and the confirm button sends the phone, code and new password to the presenter. The
 * presenter answers through the contract methods here, which start a countdown on the send button,
 * show or hide a progress dialog, show a toast or close the page. The user type taken from the
 * launching intent goes with both requests.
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
import com.selroro.commonweal.mvp.contract.ForgetPasswordContract;
import com.selroro.commonweal.mvp.model.ForgetPassModel;
import com.selroro.commonweal.mvp.presenter.ForgetPassPresenter;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.commonweal.widgets.MyCountDownTimer;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.filters.BanSpaceInputFilter;

public class ForgetPassActivity extends
        BaseMVPActivity<ForgetPassPresenter, ForgetPassModel> implements ForgetPasswordContract.View {

    @BindView(R.id.et_input_phone)
    ClearEditText etInputPhone;
    @BindView(R.id.et_input_code)
    ClearEditText etInputCode;
    @BindView(R.id.et_input_pass)
    ClearEditText etInputPass;
    @BindView(R.id.sure_btn)
    TextView sureBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.iv_back)
    ImageView backImg;

    /**
     * Created by showCountDownTimer and null until a code has been requested, which is why
     * onDestroy checks it.
     */
    private MyCountDownTimer mc;

    /**
     * Read from the "user_type" extra; null if the caller left it out. It is passed to the
     * presenter unchanged.
     */
    private String userType;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        userType = getIntent().getStringExtra("user_type");
        title.setText("找回密码");
        // setFilters replaces any filters already on the password box, so only this one rule
        // applies there.
        etInputPass.setFilters(new InputFilter[]{new BanSpaceInputFilter()});
    }

    @OnClick({R.id.btn_send_code, R.id.iv_back, R.id.sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code://发送验证码
                // Both network branches stop here with a toast when no network is available, so
                // the presenter is never called offline.
                if (!AppUtils.NetUtils.isNetAvailable(this)) {
                    AppUtils.ToastUtil.showToast(this, "当前网络不可用，请检查网络连接");
                    return;
                }
                // The phone number is only trimmed; this class does not check its format or
                // emptiness before the request.
                mPresenter.getCode(userType, etInputPhone.getText().toString().trim(),
                        "forget");
                break;
            case R.id.sure_btn:
                if (!AppUtils.NetUtils.isNetAvailable(this)) {
                    AppUtils.ToastUtil.showToast(this, "当前网络不可用，请检查网络连接");
                    return;
                }
                String mobile = etInputPhone.getText().toString().trim();
                String code = etInputCode.getText().toString().trim();
                // The values are read as mobile, code, password, but commitData takes them as
                // type, mobile, password, code, so the argument order matters.
                String new_pwd = etInputPass.getText().toString().trim();
                //提交数据
                mPresenter.commitData(userType, mobile, new_pwd, code);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void showCountDownTimer() {
        // Each call makes a new timer and the field keeps only the latest one. Making the send
        // button unclickable stops taps from starting another code request while the timer runs.
        mc = new MyCountDownTimer(60001, 1000, btnSendCode, getBaseContext());
        mc.start();
        btnSendCode.setClickable(false);
    }

    @Override
    public void finishPage() {
        finish();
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
    public void showHintToast(String msg) {
        AppUtils.ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancels the running timer that was given the send button before the activity is torn
        // down.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }
}
