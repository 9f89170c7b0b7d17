package com.selroro.commonweal.bean;

/**
 * 课程信息 (course_info); only the title is read.
 */
public class CourseInfoData {
    private String title;

    public String getTitle() {
        return title;
    }
}
