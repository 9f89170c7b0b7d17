package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.TeacherLessonDetailData;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import java.util.List;

import rx.Subscriber;

public interface TeacherLessonDetailContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getLessonDetail(String lessonId);

    }

    interface Model extends BaseModel {

        void getLessonDetail(String lessonId, Subscriber subscriber);
    }

    interface View extends BaseView {

        /**
         * All arguments are positional and mostly Strings, so callers must keep this order
         * exactly, including schoolId before schoolId1.
         */
        void lessonInfo(String lessonId, String schoolId,String schoolId1,String data, String startTime, String endTime, String teacherName,String schoolName,String classId, String className,String classCode,String subjectName,String gradeName, int statusType, int signCount);


        void loadHomeworkContent(List<TeacherLessonDetailData.HomeworkList> coursewareList);

        void loadClassworkContent(List<TeacherLessonDetailData.HomeworkList> coursewareList);

        /**
         * Empty homework and classwork are reported separately, though both lists use
         * HomeworkList.
         */
        void emptyHomework();

        void emptyClasswork();

    }
}
