/*
 * Declares the contract for the waiting-lesson list and for joining a live room. The presenter
 * loads the list, and logs into a room with a context, room id, user signature, title, start time,
 * teacher data and user info. The model fetches the list through a Subscriber. The fragment view
 * gets the list, an empty signal, or a live-login success or failure.
 */
package com.selroro.commonweal.mvp.contract;

import android.content.Context;

import com.selroro.commonweal.bean.TeacherInfoData;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.bean.WaitLessonData;
import com.selroro.framework.mvp.BaseFragmentView;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;

import java.util.List;

import rx.Subscriber;

public interface LessonFragmentWaitContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData();

        /**
         * Takes userSig, but loginLiveSuccess does not return it; the other login values are handed
         * back to the view.
         */
        public abstract void loginLiveToRoom(Context context, String roomId, String userSig, String title, String startTime,
                                     TeacherInfoData teacherData, UserInfo userInfo);


    }

    interface Model extends BaseModel {

        void loadWaitData(Subscriber subscriber);
    }

    interface View extends BaseFragmentView {

        void onLoadData(List<WaitLessonData> waitLessonData);

        void onLoadEmpty();

        void loginLiveSuccess(String roomId, String title, String startTime, TeacherInfoData teacherData, UserInfo userInfo);
        /**
         * Failure carries only a message and none of the room values.
         */
        void loginLiveFail(String msg);
    }
}
