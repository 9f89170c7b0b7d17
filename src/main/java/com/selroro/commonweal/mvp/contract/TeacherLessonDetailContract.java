/*
 * Declares the teacher lesson detail contract. The presenter and the model each fetch one lesson
 * by id, the model answering through a Subscriber. The view gets the lesson header values,
 * separate homework and classwork lists, or a distinct empty signal for each list.
 */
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
         * exactly, including the classwork counts before the homework counts.
         */
        void lessonInfo(String courseTitle, String time,String sectionTitle,String teacherName, String coachCount, String coursewareCount, String classworkCount,String classworkSubmitCount,String classworkCorrectCount, String homeworkCount,String homeworkSubmitCount,String homeworkCorrectCount,String className, int courseStyle, int isPrivate);


        /**
         * Both list methods take TeacherLessonDetailData.HomeworkList items, even for classwork,
         * and each names its parameter coursewareList.
         */
        void loadHomeworkContent(List<TeacherLessonDetailData.HomeworkList> coursewareList);

        void loadClassworkContent(List<TeacherLessonDetailData.HomeworkList> coursewareList);

        void emptyHomework();

        void emptyClasswork();

    }
}
