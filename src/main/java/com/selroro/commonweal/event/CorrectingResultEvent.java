package com.selroro.commonweal.event;

/**
 * 批改提交成功, posted for the corrected homework. Subscribers only reload.
 */
public class CorrectingResultEvent {

    private String homeworkId;

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
}
