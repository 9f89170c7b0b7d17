/*
 * Describes one waiting-lesson entry: campus, coach status, and course, section and teacher beans,
 * all exposed through plain getters and setters with no logic. The campus field reuses
 * LessonInfo.SchoolteacherBean, the same type TeacherLessonDetailData uses.
 */
package com.selroro.commonweal.bean;

public class WaitLessonData {
    private LessonInfo.SchoolteacherBean schoolteacher;
    /**
     * Primitive int, so it reads 0 when unset; the values it may take are not checked here.
     */
    private int coach_status;
    private CourseInfoData course_info;
    private SectionInfoData section_info;
    private TeacherInfoData teacher_info;

    public LessonInfo.SchoolteacherBean getSchoolteacher() {
        return schoolteacher;
    }

    public void setSchoolteacher(LessonInfo.SchoolteacherBean schoolteacher) {
        this.schoolteacher = schoolteacher;
    }

    public int getCoach_status() {
        return coach_status;
    }

    public void setCoach_status(int coach_status) {
        this.coach_status = coach_status;
    }



    public CourseInfoData getCourse_info() {
        return course_info;
    }

    public void setCourse_info(CourseInfoData course_info) {
        this.course_info = course_info;
    }

    public SectionInfoData getSection_info() {
        return section_info;
    }

    public void setSection_info(SectionInfoData section_info) {
        this.section_info = section_info;
    }

    public TeacherInfoData getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(TeacherInfoData teacher_info) {
        this.teacher_info = teacher_info;
    }

}
