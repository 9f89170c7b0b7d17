/*
 * Builds the two requests behind homework correcting: fetching a homework's details and sending a
 * correction result with its remark. Each method derives a role string from the stored user type,
 * builds the call on RequestAPI through HttpManager and hands it with the subscriber to
 * HttpAppendUtils.appendParam.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.CorrectingContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.network.HttpManager;

import rx.Observable;
import rx.Subscriber;

public class CorrectingModel implements CorrectingContract.Model {
    @Override
    public void homeworkInfo(String study_homework_id, Subscriber subscriber) {
        // Type 3 maps to "teacher", 6 to "classes" and any other value to "student"; the numeric
        // type is also sent as a string, so type 6 sends "classes" and "6".
        String user_type_str = 3 == UserInfoManager.getUserInfo().getUser_type() ? "teacher" : 6 == UserInfoManager.getUserInfo().getUser_type() ? "classes" : "student";
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class).stuGetHomeworkDetail(user_type_str, study_homework_id, UserInfoManager.getUserInfo().getUser_type() + "");
        HttpAppendUtils.appendParam(observable, subscriber);
    }

    @Override
    public void submitCorrectInfo(String studenthomeworkid, String correctresult, String correctremark, Subscriber subscriber) {
        // Only type 3 gives "teacher"; any other type, 6 included, sends "schoolteacher".
        String user_type_str = 3 == UserInfoManager.getUserInfo().getUser_type() ? "teacher" : "schoolteacher";
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class).teacherCorrectFinish(user_type_str, UserInfoManager.getUserInfo().getUser_type() + "", studenthomeworkid, correctresult, correctremark);
        HttpAppendUtils.appendParam(observable, subscriber);
    }
}
