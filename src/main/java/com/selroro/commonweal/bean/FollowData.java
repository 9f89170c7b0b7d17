/*
 * Plain data holder filled through its setters and read back after it is taken out of a Bundle. A
 * FollowData owns an ordered list of sections, and each SectionData carries the text and the
 * pictures of one step.
 */
package com.selroro.commonweal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 跟着画 data built from a lesson's sections and passed in a Bundle, so it and its parts are
 * Serializable. imageAllCount must equal the sum of the sections' imageCount.
 */
public class FollowData implements Serializable {

    /**
     * The setters do not check this total against the sections. For example, two sections with
     * imageCount 3 and 4 need imageAllCount 7.
     */
    private int imageAllCount;
    /**
     * Sections are kept in list order. The runtime list must itself be Serializable (ArrayList
     * is), or writing the object to a Bundle fails.
     */
    private List<SectionData> sectionData;

    public int getImageAllCount() {
        return imageAllCount;
    }

    public void setImageAllCount(int imageAllCount) {
        this.imageAllCount = imageAllCount;
    }

    public List<SectionData> getSectionData() {
        return sectionData;
    }

    public void setSectionData(List<SectionData> sectionData) {
        this.sectionData = sectionData;
    }

    public static class SectionData implements Serializable {
        private String title;
        private String desc;
        /**
         * Set separately from img, so nothing here keeps the two in step.
         */
        private int imageCount;
        private List<ImageInfo> img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getImageCount() {
            return imageCount;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public List<ImageInfo> getImg() {
            return img;
        }

        public void setImg(List<ImageInfo> img) {
            this.img = img;
        }
    }
}
