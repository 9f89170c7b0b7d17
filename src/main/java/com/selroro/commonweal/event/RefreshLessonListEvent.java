/*
 * Event carrying school and class ids and names. The constructor takes schoolId, classId,
 * schoolName and className, in that order.
 */
package com.selroro.commonweal.event;

/**
 * 刷新课程列表
 */

public class RefreshLessonListEvent  {

    public String schoolId;
    public String classId;
    public String schoolName;
    public String className;

    public RefreshLessonListEvent(String schoolId, String classId, String schoolName, String className) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.schoolName = schoolName;
        this.className = className;
    }
}
