/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.selroro.commonweal.bean;

public class LessonHavingBean {

}
