/*
 * Declares the MVP contract for correcting one homework. The presenter loads a homework by id, and
 * submits a score and a remark for it. The model performs both requests and reports through an
 * RxJava Subscriber. The view receives the photo list, a load signal, and submit success or
 * failure; the score travels as a String.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import java.util.ArrayList;

import rx.Subscriber;

public interface CorrectingContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        //请求作业信息
        public abstract void getHomeworkInfo(String homeworkId);
        //提交批改内容
        public abstract void submitCorrectInfo(String homeworkId, String score, String remark);
    }

    interface Model extends BaseModel {
        void homeworkInfo(String homeworkId, Subscriber subscriber);
        void submitCorrectInfo(String homeworkId, String score, String remark, Subscriber subscriber);
    }

    interface View extends BaseView {
        void loadSuccess();

        //返回页面UI数据
        void pagerMassage(ArrayList<PhotoInfo> imgUrlList);

        /**提交完成*/
        void submitSuccess();
        /**提交失败*/
        void submitFail();
    }
}
