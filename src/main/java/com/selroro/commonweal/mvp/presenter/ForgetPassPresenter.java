/*
 * Drives a password reset by phone: getCode checks the number and asks the server for a
 * verification code, then commitData checks every field and sends the new password with that code.
 * Each method stops before any request at the first failed check and shows a hint toast. Errors
 * whose code is OverallException.OWN_ERROR are not toasted, while other errors show the server
 * message.
 */
package com.selroro.commonweal.mvp.presenter;

import android.text.TextUtils;

import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.mvp.contract.ForgetPasswordContract;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

public class ForgetPassPresenter extends ForgetPasswordContract.Presenter {

    @Override
    public void getCode(String userType,final String phone, String type) {
        // Emptiness is checked before format, so an empty number gets the empty-number hint rather
        // than the format hint.
        if(TextUtils.isEmpty(phone)){
            mView.showHintToast("手机号码为空");
            return;
        }else if(!AppUtils.RegularUtils.isPhone(phone)){
            mView.showHintToast("手机号码格式不正确");
            return;
        }
        mModel.getCodeAction(userType, phone, type, new HttpResultSubscriber<UserInfo>() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(UserInfo forgetPassInfo) {
                // The countdown starts only after the server accepts the request, so a failed send
                // starts no countdown.
                mView.showCountDownTimer();
                mView.showHintToast("验证码已发送请查收");
            }

            @Override
            public void _onError(int _code, String _errorMessage) {
                if(_code!=OverallException.OWN_ERROR)
                    mView.showHintToast(_errorMessage);
            }
        });
    }

    @Override
    public void commitData(String userType,String phone, String password, String verifyCode) {
        // Checks run in a fixed order and only the first failure is reported. For example, an
        // empty code with a seven-character password gives the enter-code hint, not the length
        // hint.
        if(TextUtils.isEmpty(phone)){
            mView.showHintToast("手机号码为空");
            return;
        }else if(!AppUtils.RegularUtils.isPhone(phone)){
            mView.showHintToast("手机号码格式不正确");
            return;
        }else if(TextUtils.isEmpty(password)){
            mView.showHintToast("请输入密码");
            return;
        }else if(TextUtils.isEmpty(verifyCode)){
            mView.showHintToast("请输入验证码");
            return;
        }else if(password.length()<8) {
            mView.showHintToast("密码长度少于8位");
            return;
        }

        mModel.commitAction(userType,phone,password,verifyCode, new HttpResultSubscriber<UserInfo>() {
            @Override
            public void onStart() {
                // The dialog covers the request from onStart to onCompleted.
                super.onStart();
                mView.showDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.hideDialog();
            }

            @Override
            public void onSuccess(UserInfo forgetPassInfo) {
                mView.showHintToast("修改成功");
                mView.finishPage();
            }

            @Override
            public void _onError(int _code, String _errorMessage) {
                // Unlike getCode, this handler appends the error code to the message, so "timeout"
                // with code 500 shows "timeout500".
                if(_code!=OverallException.OWN_ERROR)
                    mView.showHintToast(_errorMessage+_code);
            }
        });
    }
}
