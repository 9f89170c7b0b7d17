/*
 * Has no fields, so posting an instance signals by its type alone.
 */
package com.selroro.commonweal.event;

@SuppressWarnings("ALL")
/**
 * 刷新学生信息页面
 */
public class RefreshStuInfoEvent {

}
