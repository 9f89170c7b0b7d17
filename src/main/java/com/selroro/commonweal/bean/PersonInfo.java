/*
 * Read-only holder of the organisation's profile, filled by the JSON reader from fields named like
 * the reply's keys. There are no setters, so a change means loading a new object.
 */
package com.selroro.commonweal.bean;

/**
 * 机构信息 (user/userinfo).
 */
public class PersonInfo {

    private String avatar;
    private String sname;
    private String province_name;
    private String city_name;
    private String manager_name;
    private String manager_telephone;
    private String user_umobile;
    /**
     * Text, not a number, like every other field here.
     */
    private String schoolid;
    private String class_title;

    public String getAvatar() {
        return avatar;
    }

    public String getSname() {
        return sname;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getManager_name() {
        return manager_name;
    }

    /**
     * The manager's number; the user's own number is in user_umobile.
     */
    public String getManager_telephone() {
        return manager_telephone;
    }

    public String getUser_umobile() {
        return user_umobile;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getClass_title() {
        return class_title;
    }
}
