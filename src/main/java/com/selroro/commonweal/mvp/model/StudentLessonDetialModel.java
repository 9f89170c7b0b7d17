/*
 * Requests the details of a lesson section by its id and hands the call with the subscriber to
 * HttpAppendUtils.appendParam.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.StudentLessonDetailContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;

import rx.Observable;
import rx.Subscriber;

public class StudentLessonDetialModel implements StudentLessonDetailContract.Model {
    @Override
    public void loadData(String userType, String sectionId, Subscriber subscriber) {

        // The user type is used as the caller gives it, not read from UserInfoManager as in other
        // models here, so the caller decides the role.
        Observable observable =
                HttpManager.getInstance().getRequest(RequestAPI.class).stuLessonDetails(userType, sectionId);

        HttpAppendUtils.appendParam(observable, subscriber);

    }
}
