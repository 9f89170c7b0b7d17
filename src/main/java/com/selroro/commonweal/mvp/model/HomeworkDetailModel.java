/*
 * Fetches one homework's details for the signed-in user, picking the role string from the stored
 * user type.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.HomeworkDetailContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.network.HttpManager;

import rx.Observable;
import rx.Subscriber;

public class HomeworkDetailModel implements HomeworkDetailContract.Model {
    @Override
    public void homeworkDetailInfo(String study_homework_id, Subscriber subscriber) {
        // Same mapping and request as CorrectingModel.homeworkInfo: type 3 gives "teacher", 6
        // gives "classes", all others "student"; for type 2 the request carries "student" and "2".
        String user_type_str = 3 == UserInfoManager.getUserInfo().getUser_type() ? "teacher" : 6 == UserInfoManager.getUserInfo().getUser_type() ? "classes" : "student";
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class).stuGetHomeworkDetail(user_type_str, study_homework_id, UserInfoManager.getUserInfo().getUser_type() + "");
        HttpAppendUtils.appendParam(observable, subscriber);
    }
}
