/*
 * Holds one uploaded picture's id, URL, size, description, homework id, corrected picture data and
 * times, all in private fields behind getters and setters.
 */
package com.selroro.commonweal.bean;

public class HomeworkUploadResultData {

    /**
     * picid, picw, pich and ctime are ints here, while the other picture classes keep them as
     * strings, so values move between them only by conversion.
     */
    private int picid;
    private String picurl;
    private int picw;
    private int pich;
    /**
     * picdesc, pointcmt_ids and the three correct_ fields are Object, so any value they receive is
     * kept as-is and readers must check its type before use.
     */
    private Object picdesc;
    private String studenthomeworkid;
    private Object pointcmt_ids;
    private Object correct_pic_url;
    private Object correct_pich;
    private Object correct_picw;
    /**
     * As an int, ctime defaults to 0 when unset, and that cannot be told apart from a real zero.
     */
    private int ctime;
    /**
     * photo_time stays a string even though ctime is numeric.
     */
    private String photo_time;

    public int getPicid() {
        return picid;
    }

    public void setPicid(int picid) {
        this.picid = picid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getPicw() {
        return picw;
    }

    public void setPicw(int picw) {
        this.picw = picw;
    }

    public int getPich() {
        return pich;
    }

    public void setPich(int pich) {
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

    public Object getPointcmt_ids() {
        return pointcmt_ids;
    }

    public void setPointcmt_ids(Object pointcmt_ids) {
        this.pointcmt_ids = pointcmt_ids;
    }

    public Object getCorrect_pic_url() {
        return correct_pic_url;
    }

    public void setCorrect_pic_url(Object correct_pic_url) {
        this.correct_pic_url = correct_pic_url;
    }

    public Object getCorrect_pich() {
        return correct_pich;
    }

    public void setCorrect_pich(Object correct_pich) {
        this.correct_pich = correct_pich;
    }

    public Object getCorrect_picw() {
        return correct_picw;
    }

    public void setCorrect_picw(Object correct_picw) {
        this.correct_picw = correct_picw;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public String getPhoto_time() {
        return photo_time;
    }

    public void setPhoto_time(String photo_time) {
        this.photo_time = photo_time;
    }
}
