/*
 * Holds one talk entry's id, URL, duration and two untyped values as a mutable bean whose getters
 * return what the setters last stored, null when unset.
 */
package com.selroro.commonweal.bean;

public class TalkInfo {

    private String talkid;
    private String url;
    /**
     * Typed Object while url is a String, so callers check the type before casting.
     */
    private Object mp3url;
    /**
     * Duration is text and must be parsed before arithmetic.
     */
    private String duration;
    private Object location;

    public String getTalkid() {
        return talkid;
    }

    public void setTalkid(String talkid) {
        this.talkid = talkid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getMp3url() {
        return mp3url;
    }

    public void setMp3url(Object mp3url) {
        this.mp3url = mp3url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }
}
