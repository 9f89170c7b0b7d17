/*
 * Carries no data, so its type alone is the whole signal.
 */
package com.selroro.commonweal.event;

@SuppressWarnings("ALL")
/**
 * 刷新请假列表
 */
public class RefreshLeaveList {

}
