package com.selroro.commonweal.event;

/**
 * 作业提交结果. status -1 means the student left without finishing; it stays 0 after a
 * submission. Subscribers only reload.
 */
public class HomeworkSubmitResultEvent {

    private String homeworkId;
    private int status;

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
