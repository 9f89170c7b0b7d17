/*
 * Supports student registration: building the image code URL, requesting an SMS code and checking
 * that code.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.RegisterContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;

import rx.Observable;
import rx.Subscriber;

public class RegisterModel implements RegisterContract.Model {
    @Override
    public String getImageCodeAction(String umobile) {
        // Returns a URL string instead of making a request, so the caller loads the image itself;
        // the base address comes from the commonweal.server system property, with a built-in
        // default when it is unset.
        return System.getProperty("commonweal.server", "https://api.sample-host.example/") + "/student/get_checkcode?umobile=" + umobile;
    }

    @Override
    public void getMessageCodeAction(String umobile, String imgCode, String type, Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class)
                .stuSendMessage(umobile, imgCode, type);
        HttpAppendUtils.appendParam(observable, subscriber);
    }

    @Override
    public void checkCodeAction(String umobile, String smscode, String password, Subscriber subscriber) {
        // Only the mobile number and SMS code are sent in this check.
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class)
                .stuCheckMessageCode(umobile, smscode);
        HttpAppendUtils.appendParam(observable, subscriber);
    }
}
