package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.HomeworkImageItemInfo;
import com.selroro.commonweal.tools.task.PhotoInfo;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import java.util.List;

import rx.Subscriber;

public interface HomeworkDetailContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Loads by homeworkId only; results come back through the View methods below.
         */
        public abstract void getDetailInfo(String homeworkId);
    }

    interface Model extends BaseModel {
        void homeworkDetailInfo(String homeworkId, Subscriber subscriber);
    }

    /**
     * totalMessage takes the voice URL and duration as Strings but the voice width as an int, while
     * homeworkStatus takes a String.
     */
    interface View extends BaseView {
        //点批改内容
        void dotMassage(List<Integer> dotList);
        //返回页面UI数据
        void pagerMassage(List<HomeworkImageItemInfo> extraList,List<PhotoInfo> impURLList);
        //批改状况0左上角圆点
        void totalMessage(String voiceUrl, String duration, int voiceWidth);
        //作业状态，完成或未完成
        void homeworkStatus(String status);

        void loadSuccess();
    }
}
