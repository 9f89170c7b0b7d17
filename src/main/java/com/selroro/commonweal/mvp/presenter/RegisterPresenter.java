/*
 * Validates phone-based input before each of three model calls. getImageCode hands the view
 * whatever mModel.getImageCodeAction returns for the phone. getMessageCode requests a message code
 * using the image code and refreshes the dialog button on any error. checkCode sends the phone,
 * code and password, then moves the view on with goNextPage. Every failed check shows one toast
 * and returns without making a request.
 */
package com.selroro.commonweal.mvp.presenter;

import android.text.TextUtils;

import com.selroro.commonweal.mvp.contract.RegisterContract;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

public class RegisterPresenter extends RegisterContract.Presenter {


    @Override
    public void getImageCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mView.showHintToast("手机号码为空");
            return;
        }
        boolean isPhone = AppUtils.RegularUtils.isPhone(phone);
        if (!isPhone) {
            mView.showHintToast("手机号码格式不正确");
        } else {
            // getImageCodeAction returns its value directly, with no subscriber, and the view
            // displays it in the image code dialog.
            mView.showImgCodeDialog(mModel.getImageCodeAction(phone));
        }
    }

    @Override
    public void getMessageCode(String phone, String imageCode, String smsType) {
        if (TextUtils.isEmpty(phone)) {
            mView.showHintToast("手机号码为空");
            return;
        }
        boolean isPhone = AppUtils.RegularUtils.isPhone(phone);
        if (!isPhone) {
            mView.showHintToast("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            mView.showHintToast("图片验证码为空");
            return;
        }
        // smsType is passed on unchecked. Only phone and imageCode are validated above.
        mModel.getMessageCodeAction(phone, imageCode, smsType, new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String o) {
                // On success the image code dialog is closed and the countdown started before the
                // confirmation toast.
                mView.hideImgCodeDialog();
                mView.showCountDownTimer();
                mView.showHintToast("验证码已发送请查收");
            }

            @Override
            public void _onError(int code, String msg) {
                // The button is refreshed for every error, including OWN_ERROR, which only skips
                // the toast.
                mView.refreshDialogBtn();
                if (code != OverallException.OWN_ERROR) {
                    // The toast joins msg, the literal text and code. For example, msg "x" with
                    // code 500 gives "x失败500".
                    mView.showHintToast(msg + "失败" + code);
                }
            }
        });

    }

    @Override
    public void checkCode(String phone, String code, String password) {
        if (TextUtils.isEmpty(phone)) {
            mView.showHintToast("手机号码为空");
            return;
        }
        boolean isPhone = AppUtils.RegularUtils.isPhone(phone);
        if (!isPhone) {
            mView.showHintToast("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mView.showHintToast("验证码为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showHintToast("请输入密码");
            return;
        }
        // Length counts chars, so a 7-character password is rejected and an 8-character one is
        // accepted.
        if (password.length() < 8) {
            mView.showHintToast("密码长度少于8位");
            return;
        }

        // A raw HttpResultSubscriber is used, so onSuccess receives an Object, which is ignored.
        mModel.checkCodeAction(phone, code, password, new HttpResultSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.hideDialog();
            }

            @Override
            public void onSuccess(Object o) {
                mView.goNextPage();
            }

            @Override
            public void _onError(int errCode, String msg) {
                if (errCode != OverallException.OWN_ERROR) {
                    mView.showHintToast(msg + "短信验证码error");
                }
            }
        });
    }
}
