package com.selroro.commonweal.bean;

/**
 * Reply of finish_submit_homework. A non-empty message means the submission failed.
 */
public class SubmitHomeworkResultBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
