/*
 * Holds one homework picture with its URL, size, description, corrected picture URL, creation time
 * and voice comments, exposed only through getters and setters over private fields.
 */
package com.selroro.commonweal.bean;

import com.selroro.commonweal.widgets.voice.PointVoiceData;

import java.util.List;

public class HomeworkImageItemInfo {

    private String picw;
    /**
     * picdesc is typed Object, so any value fits and readers must check its type before casting.
     */
    private Object picdesc;
    private String correct_pic_url;
    private String studenthomeworkid;
    private String picurl;
    private String pich;
    private String ctime;
    /**
     * Unlike HomeWorkBean's List<?> pointcmt, this list is typed to PointVoiceData, so elements
     * can be read without casts.
     */
    private List<PointVoiceData> pointcmt;
    private String picid;
    /**
     * pointcmt_ids is a single string kept apart from the pointcmt list; setting one leaves the
     * other unchanged.
     */
    private String pointcmt_ids;

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicw() {
        return picw;
    }

    public void setPicw(String picw) {
        this.picw = picw;
    }

    public String getPich() {
        return pich;
    }

    public void setPich(String pich) {
        this.pich = pich;
    }

    public Object getPicdesc() {
        return picdesc;
    }

    public void setPicdesc(Object picdesc) {
        this.picdesc = picdesc;
    }

    public String getStudenthomeworkid() {
        return studenthomeworkid;
    }

    public void setStudenthomeworkid(String studenthomeworkid) {
        this.studenthomeworkid = studenthomeworkid;
    }

    public String getPointcmt_ids() {
        return pointcmt_ids;
    }

    public void setPointcmt_ids(String pointcmt_ids) {
        this.pointcmt_ids = pointcmt_ids;
    }

    public String getCorrect_pic_url() {
        return correct_pic_url;
    }

    public void setCorrect_pic_url(String correct_pic_url) {
        this.correct_pic_url = correct_pic_url;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Returns the stored list reference, so a caller's edits change this object too; null until
     * set.
     */
    public List<PointVoiceData> getPointcmt() {
        return pointcmt;
    }

    public void setPointcmt(List<PointVoiceData> pointcmt) {
        this.pointcmt = pointcmt;
    }
}
