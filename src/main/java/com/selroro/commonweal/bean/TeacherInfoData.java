package com.selroro.commonweal.bean;

import java.io.Serializable;

/**
 * 授课老师信息. Passed to the live screen as an extra, so it is Serializable.
 */
public class TeacherInfoData implements Serializable {

    private String uid;
    private String sname;
    private String school_name;

    public String getUid() {
        return uid;
    }

    public String getSname() {
        return sname;
    }

    public String getSchool_name() {
        return school_name;
    }
}
