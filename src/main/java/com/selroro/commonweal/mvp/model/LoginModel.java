/*
 * Sends a login request with the mobile number and a hashed password, handing it with the
 * subscriber to HttpAppendUtils.appendParam.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.LoginContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.tools.MD5Util;

import rx.Observable;
import rx.Subscriber;

public class LoginModel implements LoginContract.Model {
    @Override
    public void loginAction(String userType, String mobile, String pwd, Subscriber subscriber) {
        HttpManager httpManager = HttpManager.getInstance();
        // Only the MD5Util.encode result of the password is sent.
        String pwdStr = MD5Util.encode(pwd);
        Observable observable = httpManager.getRequest(RequestAPI.class)
                .commonLoginAction("schoolteacher", mobile, pwdStr);

        HttpAppendUtils.appendParam(observable, subscriber);
    }

}
