/*
 * Loads one lesson section's detail for the teacher screen and turns it into display text.
 * getLessonDetail shows a progress dialog and then asks the model for the data. On success it
 * builds the time line, picks a teacher name, hands fifteen values to lessonInfo, fills or empties
 * the homework and classwork lists, and only then hides the dialog. On error it only hides the
 * dialog. mView and mModel come from the contract's Presenter base class.
 */
package com.selroro.commonweal.mvp.presenter;

import com.selroro.commonweal.bean.TeacherLessonDetailData;
import com.selroro.commonweal.mvp.contract.TeacherLessonDetailContract;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

public class TeacherLessonDetailPresenter extends TeacherLessonDetailContract.Presenter{
    @Override
    public void getLessonDetail(String section_id) {
        mView.showDialog();
        mModel.getLessonDetail(section_id, new HttpResultSubscriber<TeacherLessonDetailData>() {
            @Override
            public void onSuccess(TeacherLessonDetailData teacherLessonDetail) {
                // Joins four parts: the start date as month and day, the timeStampToLastDays text
                // for the start, then the start and end clock times. A section running 09:00 to
                // 09:45 on 3 March gives "3月3日 <that text> 09:00-09:45".
                String time=AppUtils.TimeUtil.timeStampFormat(teacherLessonDetail.getSection_info().getSection_status().getStime(),"M月d日")+" "
                        +AppUtils.TimeUtil.timeStampToLastDays(teacherLessonDetail.getSection_info().getSection_status().getStime())+" "
                        +AppUtils.TimeUtil.timeStampFormat(teacherLessonDetail.getSection_info().getSection_status().getStime(),"HH:mm")+"-"
                        +AppUtils.TimeUtil.timeStampFormat(teacherLessonDetail.getSection_info().getSection_status().getEtime(),"HH:mm");
                // teacher_info wins over schoolteacher; when both are null the name stays an empty
                // string rather than null.
                String teacher_name="";
                if (teacherLessonDetail.getTeacher_info()!=null){
                    teacher_name=teacherLessonDetail.getTeacher_info().getSname();
                }else if (teacherLessonDetail.getSchoolteacher()!=null){
                    teacher_name=teacherLessonDetail.getSchoolteacher().getSname();
                }
                mView.lessonInfo("课程："+teacherLessonDetail.getCourse_info().getTitle(),
                        time,
                        teacherLessonDetail.getSection_info().getTitle(),
                        teacher_name,
                        "讲义："+teacherLessonDetail.getCoach_count(),
                        "课件："+teacherLessonDetail.getCourseware_count(),
                        "课堂练习："+teacherLessonDetail.getOnline_homework_count(),
                        teacherLessonDetail.getOnlinehomework().getSubmit_count()+"",
                        teacherLessonDetail.getOnlinehomework().getCorrect_count()+"",
                        "课后作业："+teacherLessonDetail.getOffline_homework_count(),
                        teacherLessonDetail.getOfflinehomework().getSubmit_count()+"",
                        teacherLessonDetail.getOfflinehomework().getCorrect_count()+"",
                        teacherLessonDetail.getSection_info().getSection_status().getClasses().getSname(),
                        teacherLessonDetail.getCourse_style(),
                        teacherLessonDetail.getCourse_info().getIs_private());
                // Offline homework feeds the homework list and online homework feeds the classwork
                // list; a null list is handled the same as an empty one.
                if (teacherLessonDetail.getOfflinehomework().getHomework_list()!=null&&teacherLessonDetail.getOfflinehomework().getHomework_list().size()>0){
                    mView.loadHomeworkContent(teacherLessonDetail.getOfflinehomework().getHomework_list());
                }else {
                    mView.emptyHomework();
                }
                if (teacherLessonDetail.getOnlinehomework().getHomework_list()!=null&&teacherLessonDetail.getOnlinehomework().getHomework_list().size()>0){
                    mView.loadClassworkContent(teacherLessonDetail.getOnlinehomework().getHomework_list());
                }else {
                    mView.emptyClasswork();
                }
                mView.hideDialog();
            }

            @Override
            public void _onError(int code, String msg) {
                // The failure path only closes the dialog; the view gets no data call and no
                // empty-state call.
                mView.hideDialog();
            }
        });
    }
}
