/*
 * Describes one courseware item by a type code, a course id and a cover picture, with plain
 * getters and setters over public fields.
 */
package com.selroro.commonweal.bean;

/**
 * 课件
 */
public class CourseWareBean {
    /**
     * Type codes run from 0 to 10 without gaps; the type field holds one of them.
     */
    public static final int TYPE_MATERIAL1 = 0;//素材1
    public static final int TYPE_MATERIAL2 = 1;//素材2
    public static final int TYPE_PPT1 = 2;//PPT1
    public static final int TYPE_PPT2 = 3;//PPT2
    public static final int TYPE_VIDEO1 = 4;//视频1
    public static final int TYPE_VIDEO2 = 5;//视频2
    public static final int TYPE_LESSON1 = 6;//教案1
    public static final int TYPE_LESSON2 = 7;//教案2
    public static final int TYPE_TEACHER = 8;//教师
    public static final int TYPE_WORD = 9;
    public static final int TYPE_WORD1 = 10;

    /**
     * Starts at -1, outside the 0–10 codes, so an item whose type was never set matches no
     * constant.
     */
    public int type = -1;
    public String courseId;
    public String coverPic;//封面

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}
