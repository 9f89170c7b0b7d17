/*
 * Has no fields, so an instance signals by its type alone.
 */
package com.selroro.commonweal.event;

@SuppressWarnings("ALL")
/**
 * 刷新页面数据
 */
public class RefreshPageData {

}
