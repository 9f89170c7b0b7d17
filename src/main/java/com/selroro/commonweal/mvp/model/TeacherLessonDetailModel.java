/*
 * Fetches a study plan's lesson details over one of two endpoints, chosen by the stored user type.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.TeacherLessonDetailContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.network.HttpManager;

import rx.Observable;
import rx.Subscriber;

public class TeacherLessonDetailModel implements TeacherLessonDetailContract.Model {

    @Override
    public void getLessonDetail(String study_plan_id, Subscriber subscriber) {
        HttpManager httpManager = HttpManager.getInstance();
        int user_type = UserInfoManager.getUserInfo().getUser_type();
        Observable observable = null;
        // Type 3 uses the teacher endpoint and type 6 the classes endpoint; any other type sends
        // nothing, and the subscriber gets no callback from here.
        if (UserInfoManager.getUserInfo().getUser_type() == 3) {
            observable = httpManager.getRequest(RequestAPI.class).teacherGetLessonDetail(study_plan_id, user_type + "");
            HttpAppendUtils.appendParam(observable, subscriber);

        } else if (UserInfoManager.getUserInfo().getUser_type() == 6) {
            // The classes call passes a fixed "3" alongside the real type, so type 6 sends "3" and
            // "6".
            observable = httpManager.getRequest(RequestAPI.class).classesGetLessonDetail(study_plan_id, "3", user_type + "");
            HttpAppendUtils.appendParam(observable, subscriber);
        }
    }
}
