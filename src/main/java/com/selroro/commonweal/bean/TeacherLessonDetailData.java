/*
 * Holds the full detail of one lesson as a tree of passive beans: a star value, evaluation
 * strings, several counts, and nested objects for the class, the course, the section with its
 * per-class status, the teacher, the campus, and the online and offline homework. Every type here
 * only stores values through plain getters and setters, with no validation, defaults or derived
 * fields, so call order never matters and anything unset stays null or 0. The nesting runs outer
 * to CourseInfoBean, ClassesInfoBean and SectionInfoBean, then SectionStatusBean and ClassesBean,
 * plus HomeworkBean, HomeworkList and HomeworkCountBean. Fields with the same name often differ in
 * type between levels, so callers must convert.
 */
package com.selroro.commonweal.bean;

import java.util.List;

/**
 * Instances are mutable and have no synchronization, so sharing one across threads needs outside
 * coordination. If a field-name-based JSON mapper fills these beans, the snake_case field names
 * are the keys it matches, and renaming a field changes what gets filled.
 */
public class TeacherLessonDetailData {
    /**
     * Unlike every other field in this class, this one is public and has no getter or setter, so
     * callers read and write it directly.
     */
    public String message;
    /**
     * As a primitive int it reads 0 when never set, so an unset star cannot be told apart from a
     * real 0.
     */
    private int star;
    /**
     * The getter returns the stored list itself rather than a copy, so changes made through it
     * show up here; it stays null until set.
     */
    private List<String> evaluate;
    /**
     * Both homework counts are Strings while coach_count and courseware_count are ints, so numeric
     * use needs parsing: Integer.parseInt("3") gives 3, but parseInt(null) or parseInt("") throws
     * NumberFormatException, which the caller must handle.
     */
    private String online_homework_count;
    private String offline_homework_count;
    /**
     * Primitive int, so it is 0 until set, and no code here keeps it consistent with any list
     * elsewhere in the tree.
     */
    private int coach_count;
    private ClassesInfoBean classes_info;
    private CourseInfoBean course_info;
    private SectionInfoBean section_info;
    /**
     * Typed as the separate UserInfo class, so what teacher data is available depends entirely on
     * that class.
     */
    private UserInfo teacher_info;
    /**
     * Borrows the nested type from LessonInfo, so changing that type also changes what this field
     * holds.
     */
    private LessonInfo.SchoolteacherBean schoolteacher;//校区信息
    private int course_style;
    /**
     * Kept as a String like the homework counts, so it needs parsing before it can be used in
     * arithmetic.
     */
    private String online_join_count;//线上课参与人数
    /**
     * Online and offline homework share one type. Nothing here ties these objects to
     * online_homework_count or offline_homework_count, so the summary strings and the list sizes
     * can disagree.
     */
    private HomeworkBean onlinehomework;
    private HomeworkBean offlinehomework;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public ClassesInfoBean getClasses_info() {
        return classes_info;
    }

    public void setClasses_info(ClassesInfoBean classes_info) {
        this.classes_info = classes_info;
    }

    public String getOnline_join_count() {
        return online_join_count;
    }

    public void setOnline_join_count(String online_join_count) {
        this.online_join_count = online_join_count;
    }

    public List<String> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(List<String> evaluate) {
        this.evaluate = evaluate;
    }

    public LessonInfo.SchoolteacherBean getSchoolteacher() {
        return schoolteacher;
    }

    public void setSchoolteacher(LessonInfo.SchoolteacherBean schoolteacher) {
        this.schoolteacher = schoolteacher;
    }

    public int getCourse_style() {
        return course_style;
    }

    public void setCourse_style(int course_style) {
        this.course_style = course_style;
    }

    public CourseInfoBean getCourse_info() {
        return course_info;
    }

    public void setCourse_info(CourseInfoBean course_info) {
        this.course_info = course_info;
    }

    public SectionInfoBean getSection_info() {
        return section_info;
    }

    public void setSection_info(SectionInfoBean section_info) {
        this.section_info = section_info;
    }

    /**
     * Course-level data. Its ids, duration and flags are all ints, while SectionInfoBean keeps the
     * same-named catalog ids and duration as Strings.
     */
    public static class CourseInfoBean {
        /**
         * 课程ID
         */
        private int courseid;//课程id
        private String title;//课程头部描述
        private int f_catalog_id;
        private int s_catalog_id;
        private String thumb_url;
        /**
         * An int here, whereas SectionInfoBean.duration is a String, so copying between them needs
         * a conversion such as String.valueOf.
         */
        private int duration;//时长
        private String desc;
        private int section_num;//章节总数
        private int status;
        private int ctime;//时间

        /**
         * These is_ flags and course_type are plain ints with no range check, so any integer the
         * producer sends is kept as is, and their meaning is decided outside this class.
         */
        private int is_remote_course;
        private int is_person_course;
        private int course_type;
        private int is_allow_choosing;
        private int is_private;

        public int getIs_private() {
            return is_private;
        }

        public void setIs_private(int is_private) {
            this.is_private = is_private;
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

        public int getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(int f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public int getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(int s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSection_num() {
            return section_num;
        }

        public void setSection_num(int section_num) {
            this.section_num = section_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        public int getIs_remote_course() {
            return is_remote_course;
        }

        public void setIs_remote_course(int is_remote_course) {
            this.is_remote_course = is_remote_course;
        }

        public int getIs_person_course() {
            return is_person_course;
        }

        public void setIs_person_course(int is_person_course) {
            this.is_person_course = is_person_course;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public int getIs_allow_choosing() {
            return is_allow_choosing;
        }

        public void setIs_allow_choosing(int is_allow_choosing) {
            this.is_allow_choosing = is_allow_choosing;
        }
    }

    public UserInfo getTeacher_info() {
        return teacher_info;
    }

    public void setTeacher_info(UserInfo teacher_info) {
        this.teacher_info = teacher_info;
    }

    public String getOnline_homework_count() {
        return online_homework_count;
    }

    public void setOnline_homework_count(String online_homework_count) {
        this.online_homework_count = online_homework_count;
    }

    public String getOffline_homework_count() {
        return offline_homework_count;
    }

    public void setOffline_homework_count(String offline_homework_count) {
        this.offline_homework_count = offline_homework_count;
    }

    public int getCoach_count() {
        return coach_count;
    }

    public void setCoach_count(int coach_count) {
        this.coach_count = coach_count;
    }

    public int getCourseware_count() {
        return courseware_count;
    }

    public void setCourseware_count(int courseware_count) {
        this.courseware_count = courseware_count;
    }

    /**
     * Declared after its accessors; field order does not matter for access in Java, and as an int
     * it defaults to 0.
     */
    private int courseware_count;

    public HomeworkBean getOnlinehomework() {
        return onlinehomework;
    }

    public void setOnlinehomework(HomeworkBean onlinehomework) {
        this.onlinehomework = onlinehomework;
    }

    public HomeworkBean getOfflinehomework() {
        return offlinehomework;
    }

    public void setOfflinehomework(HomeworkBean offlinehomework) {
        this.offlinehomework = offlinehomework;
    }

    /**
     * Class-level data with an int classesid, whereas SectionStatusBean holds classesid as a
     * String.
     */
    public static class ClassesInfoBean {
        private int classesid;
        private int schoolid;
        private String year;
        private String sname;
        /**
         * Declared as Object, so it can hold any type or null; callers must check with instanceof
         * before casting.
         */
        private Object umobile;
        private int ctime;
        private int status;

        public int getClassesid() {
            return classesid;
        }

        public void setClassesid(int classesid) {
            this.classesid = classesid;
        }

        public int getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(int schoolid) {
            this.schoolid = schoolid;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public Object getUmobile() {
            return umobile;
        }

        public void setUmobile(Object umobile) {
            this.umobile = umobile;
        }

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Section-level data plus a nested status object. The getDuration and setDuration pair is
     * placed above the field it uses, which Java allows.
     */
    public static class SectionInfoBean {
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * The ids here are ints, but SectionStatusBean and HomeworkList keep sectionid as a
         * String. Comparing them needs a conversion: String.valueOf(12).equals("12") is true,
         * while Integer.valueOf(12).equals("12") is false.
         */
        private int sectionid;
        private int section_num;
        private int courseid;
        private String title;
        private int ctime;
        private String section_thumb_url;
        private String desc;
        private int status;
        private String coach_content;
        private String material_img_rids;
        private String material_lesson_ids;
        private String ppt_ids;
        private String video_ids;
        /**
         * Object-typed, so its runtime type depends on whatever value was set, and callers must
         * check it before casting.
         */
        private Object section_type;
        private int homework_count;
        /**
         * Strings here, while CourseInfoBean keeps f_catalog_id and s_catalog_id as ints.
         */
        private String f_catalog_id;
        private String s_catalog_id;

        private String duration;
        /**
         * Held as a String, apart from the int sectionid, so any match between the two must be
         * done by conversion.
         */
        private String source_sectionid;//课程原始ID
        public String getSource_sectionid() {
            return source_sectionid;
        }

        public void setSource_sectionid(String source_sectionid) {
            this.source_sectionid = source_sectionid;
        }

        private List<?> videos;
        private String word_ids;
        private List<?> words;
        private List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean> lessons;
        private List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean> materials;
        private List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean> ppts;
        /**
         * The simple name resolves to the member class SectionInfoBean.SectionStatusBean declared
         * below, not to the LessonDetailsInfo type used by the list fields above it.
         */
        private SectionStatusBean section_status;

        public String getWord_ids() {
            return word_ids;
        }

        public void setWord_ids(String word_ids) {
            this.word_ids = word_ids;
        }


        public String getSection_thumb_url() {
            return section_thumb_url;
        }

        public void setSection_thumb_url(String section_thumb_url) {
            this.section_thumb_url = section_thumb_url;
        }

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public String getS_catalog_id() {
            return s_catalog_id;
        }

        public void setS_catalog_id(String s_catalog_id) {
            this.s_catalog_id = s_catalog_id;
        }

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

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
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

        public String getCoach_content() {
            return coach_content;
        }

        public void setCoach_content(String coach_content) {
            this.coach_content = coach_content;
        }

        public String getMaterial_img_rids() {
            return material_img_rids;
        }

        public void setMaterial_img_rids(String material_img_rids) {
            this.material_img_rids = material_img_rids;
        }

        public String getMaterial_lesson_ids() {
            return material_lesson_ids;
        }

        public void setMaterial_lesson_ids(String material_lesson_ids) {
            this.material_lesson_ids = material_lesson_ids;
        }

        public String getPpt_ids() {
            return ppt_ids;
        }

        public void setPpt_ids(String ppt_ids) {
            this.ppt_ids = ppt_ids;
        }

        public String getVideo_ids() {
            return video_ids;
        }

        public void setVideo_ids(String video_ids) {
            this.video_ids = video_ids;
        }


        public Object getSection_type() {
            return section_type;
        }

        public void setSection_type(Object section_type) {
            this.section_type = section_type;
        }

        public int getHomework_count() {
            return homework_count;
        }

        public void setHomework_count(int homework_count) {
            this.homework_count = homework_count;
        }

        public SectionStatusBean getSection_status() {
            return section_status;
        }

        public void setSection_status(SectionStatusBean section_status) {
            this.section_status = section_status;
        }


        /**
         * Carries only schoolid, sname, umobile and status, a subset of ClassesInfoBean's fields
         * without classesid, year or ctime. It is a separate type, so no values are shared with
         * the outer class object.
         */
        public static class ClassesBean {
            private int schoolid;
            private String sname;
            private Object umobile;
            private int status;

            public int getSchoolid() {
                return schoolid;
            }

            public void setSchoolid(int schoolid) {
                this.schoolid = schoolid;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public Object getUmobile() {
                return umobile;
            }

            public void setUmobile(Object umobile) {
                this.umobile = umobile;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }


        /**
         * Per-class status of a section. Most values are Strings or Objects, including ids that
         * are ints elsewhere, so comparisons across levels need conversion.
         */
        public static class SectionStatusBean {
            private String classessectionid;
            private String classesid;
            private String courseid;
            private String sectionid;
            /**
             * Start and end are kept as raw Strings with no parsing, so ordering them by
             * String.compareTo is lexicographic: "9".compareTo("10") is positive, and numeric
             * order needs parsing first.
             */
            private String stime;
            private String etime;
            private String teacheruid;
            /**
             * These Object fields take any type or null, so each use needs an instanceof check
             * before a cast.
             */
            private Object roomid;
            private Object submit_sig;
            private Object teacher_sig;
            /**
             * A String flag, unlike the int flags in CourseInfoBean, so it must be compared as
             * text.
             */
            private String is_allow;
            private Object aux_channel_id;
            private Object main_channel_id;
            /**
             * These content and id fields share names with fields in SectionInfoBean but are
             * independent copies, and setting one never updates the other.
             */
            private String coach_content;
            private Object aux_video_width;
            private Object aux_video_height;
            /**
             * The only primitive among mostly String fields, so it reads 0 when unset rather than
             * null.
             */
            private int coach_status;
            private String material_img_rids;
            private String material_lesson_ids;
            private String ctime;
            private String ppt_ids;
            private String video_ids;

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

            public Object getRoomid() {
                return roomid;
            }

            public void setRoomid(Object roomid) {
                this.roomid = roomid;
            }

            public Object getSubmit_sig() {
                return submit_sig;
            }

            public void setSubmit_sig(Object submit_sig) {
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

            public String getCoach_content() {
                return coach_content;
            }

            public void setCoach_content(String coach_content) {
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

            public String getMaterial_img_rids() {
                return material_img_rids;
            }

            public void setMaterial_img_rids(String material_img_rids) {
                this.material_img_rids = material_img_rids;
            }

            public String getMaterial_lesson_ids() {
                return material_lesson_ids;
            }

            public void setMaterial_lesson_ids(String material_lesson_ids) {
                this.material_lesson_ids = material_lesson_ids;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getPpt_ids() {
                return ppt_ids;
            }

            public void setPpt_ids(String ppt_ids) {
                this.ppt_ids = ppt_ids;
            }

            public String getVideo_ids() {
                return video_ids;
            }

            public void setVideo_ids(String video_ids) {
                this.video_ids = video_ids;
            }

            /**
             * Declared after many accessors; field placement has no effect in Java.
             */
            private String teacher_img_rids;

            public String getTeacher_img_rids() {
                return teacher_img_rids;
            }

            public void setTeacher_img_rids(String teacher_img_rids) {
                this.teacher_img_rids = teacher_img_rids;
            }

            public int getCoach_status() {
                return coach_status;
            }

            public void setCoach_status(int coach_status) {
                this.coach_status = coach_status;
            }

            /**
             * Holds a reduced class object of type ClassesBean, not the outer ClassesInfoBean.
             */
            private ClassesBean classes;

            public ClassesBean getClasses() {
                return classes;
            }

            public void setClasses(ClassesBean classes) {
                this.classes = classes;
            }
        }
    }

    /**
     * Homework summary shared by the onlinehomework and offlinehomework fields of the outer class.
     */
    public static class HomeworkBean {
        /**
         * Aggregate counts are ints here, while each item's HomeworkCountBean stores its counts as
         * Strings, and no code here sums the items into these totals.
         */
        private int submit_count;
        private int correct_count;
        /**
         * Null until set; the getter hands back the same list reference it stores.
         */
        private List<HomeworkList> homework_list;


        public int getSubmit_count() {
            return submit_count;
        }

        public void setSubmit_count(int submit_count) {
            this.submit_count = submit_count;
        }

        public int getCorrect_count() {
            return correct_count;
        }

        public void setCorrect_count(int correct_count) {
            this.correct_count = correct_count;
        }

        public List<HomeworkList> getHomework_list() {
            return homework_list;
        }

        public void setHomework_list(List<HomeworkList> homework_list) {
            this.homework_list = homework_list;
        }
    }

    /**
     * Declared as a static member of the outer class rather than of HomeworkBean, so it can be
     * created without any HomeworkBean.
     */
    public static class HomeworkList {
        /**
         * All ids and the status are Strings, unlike the int ids in SectionInfoBean.
         */
        private String classeshomeworkid;
        private String classessectionid;
        private String sectionhomeworkid;
        private String status;
        private String ctime;
        private String sectionid;//课程id
        private String homework_type;
        private String title;//标题
        /**
         * Object-typed, so it may hold any value or null and must be checked before a cast.
         */
        private Object desc;//描述
        /**
         * Per-item counts that are separate from HomeworkBean's int totals.
         */
        private HomeworkCountBean homework_count;


        public String getClasseshomeworkid() {
            return classeshomeworkid;
        }

        public void setClasseshomeworkid(String classeshomeworkid) {
            this.classeshomeworkid = classeshomeworkid;
        }

        public String getClassessectionid() {
            return classessectionid;
        }

        public void setClassessectionid(String classessectionid) {
            this.classessectionid = classessectionid;
        }

        public String getSectionhomeworkid() {
            return sectionhomeworkid;
        }

        public void setSectionhomeworkid(String sectionhomeworkid) {
            this.sectionhomeworkid = sectionhomeworkid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getHomework_type() {
            return homework_type;
        }

        public void setHomework_type(String homework_type) {
            this.homework_type = homework_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
            this.desc = desc;
        }

        public HomeworkCountBean getHomework_count() {
            return homework_count;
        }

        public void setHomework_count(HomeworkCountBean homework_count) {
            this.homework_count = homework_count;
        }


        /**
         * Both counts are Strings, so a null or non-numeric value makes Integer.parseInt throw.
         */
        public static class HomeworkCountBean {
            private String submit_count;
            private String correct_count;

            public String getSubmit_count() {
                return submit_count;
            }

            public void setSubmit_count(String submit_count) {
                this.submit_count = submit_count;
            }

            public String getCorrect_count() {
                return correct_count;
            }

            public void setCorrect_count(String correct_count) {
                this.correct_count = correct_count;
            }


        }
    }
}
