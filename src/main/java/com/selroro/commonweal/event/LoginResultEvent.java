package com.selroro.commonweal.event;

/**
 * 登录刷新
 */
public class LoginResultEvent {

}
