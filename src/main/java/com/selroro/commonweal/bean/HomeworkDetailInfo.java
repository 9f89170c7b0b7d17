package com.selroro.commonweal.bean;

import java.util.List;

/**
 * A homework with its pictures and the overall voice comment (homework_info).
 */
public class HomeworkDetailInfo {

    private String status;
    private List<HomeworkImageItemInfo> imgs;
    /**
     * Only the first entry is used; its duration must be a whole number of seconds as text.
     */
    private List<TalkInfo> talk;

    public String getStatus() {
        return status;
    }

    public List<HomeworkImageItemInfo> getImgs() {
        return imgs;
    }

    public List<TalkInfo> getTalk() {
        return talk;
    }
}
