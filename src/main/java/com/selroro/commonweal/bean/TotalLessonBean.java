/*
 * A holder for one list of TotalLessonData entries, null until set.
 */
package com.selroro.commonweal.bean;

import java.util.List;

public class TotalLessonBean {


    private List<TotalLessonData> content;

    public List<TotalLessonData> getContent() {
        return content;
    }

    public void setContent(List<TotalLessonData> content) {
        this.content = content;
    }


}
