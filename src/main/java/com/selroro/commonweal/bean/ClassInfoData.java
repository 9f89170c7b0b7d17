package com.selroro.commonweal.bean;

/**
 * 班级信息. The fields are public and read both directly and through the getters.
 */
public class ClassInfoData {
    public String classesid;
    public String sname;
    /**
     * "1" can join, "2" joined, "3" waiting for approval (classes_list_all only).
     */
    public String status;

    public String getClassesid() {
        return classesid;
    }

    public String getSname() {
        return sname;
    }

    public String getStatus() {
        return status;
    }
}
