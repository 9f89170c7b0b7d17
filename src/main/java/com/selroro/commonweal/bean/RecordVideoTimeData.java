/*
 * One row of the snapshot interval picker: a fixed interval and its label, plus a selection flag
 * that the picker changes.
 */
package com.selroro.commonweal.bean;

/**
 * One choice of snapshot interval for a video homework.
 */
public class RecordVideoTimeData {

    /**
     * Interval in milliseconds.
     */
    private long time;
    private String showTime;
    /**
     * Starts false, because the constructor does not set it; the caller marks the chosen row.
     */
    private boolean selected;

    /**
     * The int is widened to long, so 5000 means a 5-second interval.
     */
    public RecordVideoTimeData(int time, String showTime) {
        this.time = time;
        this.showTime = showTime;
    }

    public long getTime() {
        return time;
    }

    public String getShowTime() {
        return showTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
