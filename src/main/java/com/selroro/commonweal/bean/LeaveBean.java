/*
 * Holds one leave record as public String fields covering its ids, times, reason, status, reply
 * and class, school and section details; the times are text, not parsed dates.
 */
package com.selroro.commonweal.bean;

public class LeaveBean {
    public String leaveid;
    public String stime;
    public String etime;
    public String reason;
    public String status;
    public String ctime;
    public String reply;
    public String sectionid;
    public String classesid;
    public String schoolid;
    public String classes_sname;
    public String school_name;
    public String school_avatar;
    public String classessectionid;
    public String section_title;
}
