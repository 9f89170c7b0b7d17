/*
 * Validates login input, then sends it through mModel.loginAction. Empty fields, or a phone
 * rejected by AppUtils.RegularUtils.isPhone, stop at a toast with no request. Otherwise the dialog
 * is shown around the request. A success stores the UserInfo and calls loginSuccess. Errors other
 * than OverallException.OWN_ERROR reach loginFail.
 */
package com.selroro.commonweal.mvp.presenter;

import android.text.TextUtils;

import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.mvp.contract.LoginContract;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

public class LoginPresenter extends LoginContract.Presenter {


    @Override
    public void login(String type, String phone, String password) {
        // TextUtils.isEmpty is true for null as well as "", so both fields are checked before
        // isPhone sees the phone.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            mView.showHintToast("用户名或者密码不能为空");
            return;
        }
        boolean isPhone = AppUtils.RegularUtils.isPhone(phone);
        if (!isPhone) {
            mView.showHintToast("手机号码格式不正确");
        } else {
            mModel.loginAction(type, phone, password, new HttpResultSubscriber<UserInfo>() {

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
                public void onSuccess(UserInfo userInfo) {

                    // The user info is saved before the view is told of the login.
                    UserInfoManager.saveUserInfo(userInfo);
                    mView.loginSuccess(userInfo);
                }

                @Override
                public void _onError(int code, String msg) {
                    //数据请求错误
                    if (code != OverallException.OWN_ERROR) {
                        // An OWN_ERROR code is skipped, so the view gets no failure call for it.
                        mView.loginFail(code, msg);
                    }
                }
            });
        }
    }
}
