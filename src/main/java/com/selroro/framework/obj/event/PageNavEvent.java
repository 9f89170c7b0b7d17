/*
 * Serializable page event that asks pages to close, refresh or re-enter. It records the sending
 * class, an optional target class, and an optional transmit class with an isTransmit flag. It also
 * holds two lazily created parameter maps: one for strings and one for Serializable objects.
 * Setters and putParams return the event itself, so calls chain after construction.
 */
package com.selroro.framework.obj.event;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面事件类
 */

public class PageNavEvent implements Serializable {

    /**
     * 关闭界面
     */
    public static final int TYPE_ClOSE = 0;
    /**
     * 刷新界面
     */
    public static final int TYPE_REFRESH = 1;
    /**
     * 重新进入界面
     */
    public static final int TYPE_RE_GOTO = 2;

    /**
     * String key constant; nothing in this class reads it.
     */
    public static final String PAGE_NAV_EVENT = "page_nav_event";



    //发出事件
    private Class acceptClass;
    //事件目的地
    private Class targetClass;

    //确定的传输界面
    private Class acceptTransmitClass;

    //目前事件类型
    private int type = -1;

    //是否持续
    private boolean isTransmit;

    //可传输简单数据类型
    private Map<String, String> params;
    //可传输对象
    private Map<String, Serializable> paramsSerializable;

    /**
     * TYPE_RE_GOTO is rejected here because it needs a target class, so the throw leaves no event
     * of that type without one.
     */
    public PageNavEvent(int type, Class eventClass) {
        this.acceptClass = eventClass;
        this.type = type;
        if (type == TYPE_RE_GOTO){
            throw new IllegalArgumentException("if type is TYPE_RE_GOTO,You must use the contains targetClass constructor");
        }
    }

    /**
     * This constructor does no type check, so every type, TYPE_RE_GOTO included, is accepted with
     * the given target.
     */
    public PageNavEvent(int type, Class eventClass, Class targetClass) {
        this.acceptClass = eventClass;
        this.type = type;
        this.targetClass = targetClass;
    }

    public Class getAcceptTransmitClass() {
        return acceptTransmitClass;
    }

    public PageNavEvent setAcceptTransmitClass(Class acceptTransmitClass) {
        this.acceptTransmitClass = acceptTransmitClass;
        return this;
    }

    public boolean isTransmit() {
        return isTransmit;
    }

    public PageNavEvent setTransmit(boolean transmit) {
        isTransmit = transmit;
        return this;
    }

    public Class getEventClass() {
        return acceptClass;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public PageNavEvent setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public PageNavEvent setEventClass(Class eventClass) {
        this.acceptClass = eventClass;
        return this;
    }

    public int getType() {
        return type;
    }

    public PageNavEvent setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Both getters return the live internal map, or null until the matching putParams has been
     * called.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Serializable> getParamsSerializable() {
        return paramsSerializable;
    }

    /**
     * 传输简单数据类型数据{@link String}
     */
    public PageNavEvent putParams(String key, String value) {
        // A String argument selects this overload rather than the Serializable one, because String
        // is the more specific type.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        this.params.put(key, value);

        return this;
    }

    /**
     * 传输对象数据
     */
    public PageNavEvent putParams(String key, Serializable value) {
        // Only values typed as Serializable at the call site reach this map.
        if (this.paramsSerializable == null) {
            this.paramsSerializable = new HashMap<>();
        }

        this.paramsSerializable.put(key, value);

        return this;
    }
}
