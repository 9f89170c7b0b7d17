package com.selroro.commonweal.bean;

import java.util.List;

/**
 * A course with its sections (lesson/get_all). Of each section, title and
 * section_status.coach_status are read.
 */
public class TotalLessonData {

    private String title;
    private List<SectionInfoData> section_list;

    public String getTitle() {
        return title;
    }

    public List<SectionInfoData> getSection_list() {
        return section_list;
    }
}
