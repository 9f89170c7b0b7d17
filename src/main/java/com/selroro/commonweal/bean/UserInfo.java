/*
 * The signed-in user's profile as returned by login and kept by UserInfoManager. token, user_type,
 * classesid and umobile have no setters, so they change only when the whole object is replaced.
 * The profile fields have setters so that edits can be applied to the held copy.
 */
package com.selroro.commonweal.bean;

import java.io.Serializable;

/**
 * 用户信息. The login reply is stored whole by UserInfoManager as JSON, and the object is passed
 * as an intent extra, so it and its parts are Serializable.
 */
public class UserInfo implements Serializable {

    /**
     * No setter: a new token needs a new UserInfo.
     */
    private String token;
    /**
     * 2 student/parent, 3 teacher, 6 school teacher.
     */
    private int user_type;
    /**
     * No setter, unlike classesinfo.
     */
    private String classesid;
    private String avatar;
    private String sname;
    /**
     * Unix seconds as text.
     */
    private String birthday;
    /**
     * Read-only, while mobile below can be set.
     */
    private String umobile;
    private String mobile;
    private String mother_mobile;
    private String father_mobile;
    /**
     * Only tested for null and copied, so its shape is left open.
     */
    private Object classesinfo;
    /**
     * SchoolinfoBean is Serializable too; a part that was not would make serializing the whole
     * object fail.
     */
    private SchoolinfoBean schoolinfo;
    /**
     * 0 male, anything else female.
     */
    private int genderid;
    private String school_name;
    private String edu_name;
    /**
     * "1" marks each subject the teacher teaches.
     */
    private String iscolor;
    /**
     * Same "1" flag as iscolor, for its own subject; the same holds for isdrawing and issketch.
     */
    private String isdesign;
    private String isdrawing;
    private String issketch;
    /**
     * HTML introduction of a teacher.
     */
    private String content;

    public String getToken() {
        return token;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getClassesid() {
        return classesid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUmobile() {
        return umobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMother_mobile() {
        return mother_mobile;
    }

    public void setMother_mobile(String mother_mobile) {
        this.mother_mobile = mother_mobile;
    }

    public String getFather_mobile() {
        return father_mobile;
    }

    public void setFather_mobile(String father_mobile) {
        this.father_mobile = father_mobile;
    }

    public Object getClassesinfo() {
        return classesinfo;
    }

    /**
     * Any object can be stored here, but Java serialization of this UserInfo then fails unless
     * that object is Serializable too.
     */
    public void setClassesinfo(Object classesinfo) {
        this.classesinfo = classesinfo;
    }

    public SchoolinfoBean getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(SchoolinfoBean schoolinfo) {
        this.schoolinfo = schoolinfo;
    }

    public int getGenderid() {
        return genderid;
    }

    public void setGenderid(int genderid) {
        this.genderid = genderid;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getEdu_name() {
        return edu_name;
    }

    public void setEdu_name(String edu_name) {
        this.edu_name = edu_name;
    }

    public String getIscolor() {
        return iscolor;
    }

    public void setIscolor(String iscolor) {
        this.iscolor = iscolor;
    }

    public String getIsdesign() {
        return isdesign;
    }

    public void setIsdesign(String isdesign) {
        this.isdesign = isdesign;
    }

    public String getIsdrawing() {
        return isdrawing;
    }

    public void setIsdrawing(String isdrawing) {
        this.isdrawing = isdrawing;
    }

    public String getIssketch() {
        return issketch;
    }

    public void setIssketch(String issketch) {
        this.issketch = issketch;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Has no setters; only the JSON reader fills it.
     */
    public static class SchoolinfoBean implements Serializable {
        private String schoolid;
        private String sname;

        public String getSchoolid() {
            return schoolid;
        }

        public String getSname() {
            return sname;
        }
    }
}
