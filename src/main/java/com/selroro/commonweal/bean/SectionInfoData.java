/*
 * Holds one section of a class live session as a mutable bean: the outer object keeps the
 * section's numeric identifiers, title, text, creation time and status, and nests a
 * SectionStatusBean that carries more identifiers, start and end text, replay URLs and a coach
 * comment status. No method computes or validates anything; each getter returns what its setter
 * last stored, so unset numbers read as 0 and unset references as null. A caller fills the outer
 * fields, attaches the nested bean with setSection_status, then reads it back through
 * getSection_status.
 */
package com.selroro.commonweal.bean;

/**
 * 班级直播info 实体类
 */
public class SectionInfoData {

    private int sectionid;
    private int section_num;
    private int courseid;
    private String title;
    /**
     * Creation time is a long here but a String in the nested bean, so comparing the two needs a
     * conversion first.
     */
    private long ctime;
    private String desc;
    private int status;
    /**
     * Stays null until setSection_status is called, so getSection_status can return null and
     * callers must check before reading nested fields.
     */
    private SectionStatusBean section_status;

    public int getSectionid() {
        return sectionid;
    }

    public void setSectionid(int sectionid) {
        this.sectionid = sectionid;
    }

    public int getSection_num() {
        return section_num;
    }

    public void setSection_num(int section_num) {
        this.section_num = section_num;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SectionStatusBean getSection_status() {
        return section_status;
    }

    public void setSection_status(SectionStatusBean section_status) {
        this.section_status = section_status;
    }

    /**
     * Static nested, so it can be built on its own and attached later; it holds no reference to an
     * enclosing SectionInfoData.
     */
    public static class SectionStatusBean {

        private String classessectionid;
        private String classesid;
        /**
         * Unlike the outer int courseid and sectionid, these ids are text, so matching them needs
         * a parse: Integer.parseInt("12") == 12 holds, while "12".equals(Integer.valueOf(12)) is
         * false.
         */
        private String courseid;
        private String sectionid;
        /**
         * Start and end are stored as raw text with no parsing here, so callers convert them
         * before any time arithmetic or ordering.
         */
        private String stime;
        private String etime;
        private String teacheruid;
        private String roomid;
        private String submit_sig;
        /**
         * Object-typed fields accept any value or null, so readers must check the runtime type
         * with instanceof before casting.
         */
        private Object teacher_sig;
        /**
         * Kept as a String rather than a boolean, so callers must decide for themselves which text
         * counts as allowed.
         */
        private String is_allow;
        private Object aux_channel_id;
        private Object main_channel_id;
        private String ctime;

        private Object coach_content;
        private Object aux_video_width;
        private Object aux_video_height;
        private Object material_img_rids;
        private Object material_lesson_ids;
        //回放地址
        private String aux_mp4_url;
        private String aux_m3u8_url;
        /**
         * Main and aux each have an mp4 and an m3u8 URL; the four are set independently, so any
         * one may be null while the others are filled.
         */
        private String main_mp4_url;
        private String main_m3u8_url;
        //教练批语状态
        private int coach_status;

        public String getAux_mp4_url() {
            return aux_mp4_url;
        }

        public void setAux_mp4_url(String aux_mp4_url) {
            this.aux_mp4_url = aux_mp4_url;
        }

        public String getAux_m3u8_url() {
            return aux_m3u8_url;
        }

        public void setAux_m3u8_url(String aux_m3u8_url) {
            this.aux_m3u8_url = aux_m3u8_url;
        }

        public String getMain_mp4_url() {
            return main_mp4_url;
        }

        public void setMain_mp4_url(String main_mp4_url) {
            this.main_mp4_url = main_mp4_url;
        }

        public String getMain_m3u8_url() {
            return main_m3u8_url;
        }

        public void setMain_m3u8_url(String main_m3u8_url) {
            this.main_m3u8_url = main_m3u8_url;
        }

        /**
         * Returns 0 when never set, which cannot be told apart from an explicitly stored 0.
         */
        public int getCoach_status() {
            return coach_status;
        }

        public void setCoach_status(int coach_status) {
            this.coach_status = coach_status;
        }

        public String getClassessectionid() {
            return classessectionid;
        }

        public void setClassessectionid(String classessectionid) {
            this.classessectionid = classessectionid;
        }

        public String getClassesid() {
            return classesid;
        }

        public void setClassesid(String classesid) {
            this.classesid = classesid;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getTeacheruid() {
            return teacheruid;
        }

        public void setTeacheruid(String teacheruid) {
            this.teacheruid = teacheruid;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getSubmit_sig() {
            return submit_sig;
        }

        public void setSubmit_sig(String submit_sig) {
            this.submit_sig = submit_sig;
        }

        public Object getTeacher_sig() {
            return teacher_sig;
        }

        public void setTeacher_sig(Object teacher_sig) {
            this.teacher_sig = teacher_sig;
        }

        public String getIs_allow() {
            return is_allow;
        }

        public void setIs_allow(String is_allow) {
            this.is_allow = is_allow;
        }

        public Object getAux_channel_id() {
            return aux_channel_id;
        }

        public void setAux_channel_id(Object aux_channel_id) {
            this.aux_channel_id = aux_channel_id;
        }

        public Object getMain_channel_id() {
            return main_channel_id;
        }

        public void setMain_channel_id(Object main_channel_id) {
            this.main_channel_id = main_channel_id;
        }

        public Object getCoach_content() {
            return coach_content;
        }

        public void setCoach_content(Object coach_content) {
            this.coach_content = coach_content;
        }

        public Object getAux_video_width() {
            return aux_video_width;
        }

        public void setAux_video_width(Object aux_video_width) {
            this.aux_video_width = aux_video_width;
        }

        public Object getAux_video_height() {
            return aux_video_height;
        }

        public void setAux_video_height(Object aux_video_height) {
            this.aux_video_height = aux_video_height;
        }

        public Object getMaterial_img_rids() {
            return material_img_rids;
        }

        public void setMaterial_img_rids(Object material_img_rids) {
            this.material_img_rids = material_img_rids;
        }

        public Object getMaterial_lesson_ids() {
            return material_lesson_ids;
        }

        public void setMaterial_lesson_ids(Object material_lesson_ids) {
            this.material_lesson_ids = material_lesson_ids;
        }

        /**
         * Text counterpart of the outer long ctime; nothing keeps the two in agreement.
         */
        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
