/*
 * Declares the student lesson detail contract. The presenter loads details by user type and
 * section id, then builds a grid from a LessonDetailsInfo and a courseware list. The model loads
 * through a Subscriber. The view gets the detail data, an error code with its detail, or the
 * courseware list for its grid adapter.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.CourseWareBean;
import com.selroro.commonweal.bean.LessonDetailsInfo;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import java.util.List;

import rx.Subscriber;

public interface StudentLessonDetailContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData(String userType, String sectionId);
        public abstract void initGridView(LessonDetailsInfo providedInfo);
        public abstract void setBaseBean(List<CourseWareBean> bean);

    }

    interface Model extends BaseModel {
        void loadData(String userType, String sectionId, Subscriber subscriber);
    }

    interface View extends BaseView {
        void initData(LessonDetailsInfo providedInfo);

        void loadFail(int errorCode, String errorDetail);

        void notifyGridAdapter(List<CourseWareBean> gridBean);

    }
}
