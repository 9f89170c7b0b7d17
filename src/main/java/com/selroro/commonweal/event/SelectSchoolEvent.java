/*
 * Event wrapping the SchoolInfoData of a chosen school, held in a public field that the
 * constructor sets.
 */
package com.selroro.commonweal.event;

import com.selroro.commonweal.bean.SchoolInfoData;

@SuppressWarnings("ALL")
/**
 * 选择学校
 */
public class SelectSchoolEvent {

    public SchoolInfoData schoolInfoData;

    public SelectSchoolEvent(SchoolInfoData schoolInfoData) {
        this.schoolInfoData = schoolInfoData;
    }
}
