/*
 * Declares an empty interface with no methods to implement.
 */
package com.selroro.commonweal.mvp.contract;

@SuppressWarnings("ALL")
public interface TeacherLessonListModel {

}
