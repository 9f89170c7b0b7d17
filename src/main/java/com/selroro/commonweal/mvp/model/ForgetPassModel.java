/*
 * Drives password recovery in two steps: requesting an SMS code for a mobile number, then sending
 * the new password with that code. Both steps branch on the usertype string from the caller, which
 * picks the endpoint or the role name.
 */
package com.selroro.commonweal.mvp.model;

import android.text.TextUtils;

import com.selroro.commonweal.mvp.contract.ForgetPasswordContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.tools.MD5Util;

import rx.Observable;
import rx.Subscriber;

public class ForgetPassModel implements ForgetPasswordContract.Model {

    @Override
    public void getCodeAction(String usertype, String umobile, String smsType, Subscriber subscriber) {
        HttpManager httpManager = HttpManager.getInstance();
        // Only "6", "2" and "3" send a request; any other usertype returns without handing on the
        // subscriber, so it gets no callback from here.
        if (TextUtils.equals(usertype, "6")) {
            Observable observable = httpManager.getRequest(RequestAPI.class)
                    .classesSendMessage(umobile);

            HttpAppendUtils.appendParam(observable, subscriber);
        } else if (TextUtils.equals(usertype, "2")) {
            Observable observable = httpManager.getRequest(RequestAPI.class)
                    .stuSendMessage(umobile, "", smsType);

            HttpAppendUtils.appendParam(observable, subscriber);
        } else if (TextUtils.equals(usertype, "3")) {
            // Teachers have no SMS path of their own: the code comes the way their login goes.
            Observable observable = httpManager.getRequest(RequestAPI.class)
                    .classesSendMessage(umobile);

            HttpAppendUtils.appendParam(observable, subscriber);
        }


    }

    @Override
    public void commitAction(String usertype, String mobile, String pwd, String smsCode, Subscriber subscriber) {
        HttpManager httpManager = HttpManager.getInstance();
        // Unlike getCodeAction, every value other than "6" or "2" falls to "teacher", so an
        // unknown type still makes a request.
        String user_type_str = TextUtils.equals(usertype, "6") ? "classes" : TextUtils.equals(usertype, "2") ? "student" : "teacher";
        Observable observable = httpManager.getRequest(RequestAPI.class)
                .stuGetPassword(user_type_str, mobile, MD5Util.encode(pwd), smsCode);

        HttpAppendUtils.appendParam(observable, subscriber);
    }
}
