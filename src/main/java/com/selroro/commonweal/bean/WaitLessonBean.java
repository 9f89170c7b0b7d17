/*
 * A holder for one list of WaitLessonData entries, null until set.
 */
package com.selroro.commonweal.bean;

import java.util.List;

public class WaitLessonBean {
    private List<WaitLessonData> content;

    public List<WaitLessonData> getContent() {
        return content;
    }

    public void setContent(List<WaitLessonData> content) {
        this.content = content;
    }


}
