/*
 * Event wrapping the ClassInfoData of a chosen class, stored as given to the constructor.
 */
package com.selroro.commonweal.event;

import com.selroro.commonweal.bean.ClassInfoData;

@SuppressWarnings("ALL")
/**
 * 选择班级
 */
public class SelectClassEvent {
    public ClassInfoData classInfoData;

    public SelectClassEvent(ClassInfoData classInfoData) {
        this.classInfoData = classInfoData;
    }
}
