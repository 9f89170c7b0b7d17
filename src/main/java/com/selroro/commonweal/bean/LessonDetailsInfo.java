/*
 * Deserialized reply of one lesson, read-only: no class has a setter, so values arrive only
 * through the JSON reader, which matches field names to keys. The lesson holds the course, the
 * section with its description and courseware, the teacher, and the online and offline homework
 * lists. The four abstract ware classes hold the fields of each kind (picture, lesson plan, PPT,
 * video). The concrete subclasses carry no fields of their own; they only give each set and kind a
 * type of its own.
 */
package com.selroro.commonweal.bean;

import java.util.List;

/**
 * 学生课程详情 (student/course_section_detail). Courseware comes in two sets: the X beans under
 * section_info (CMS) and the beans under section_info.section_status (front end). Every courseware
 * bean is its own subclass of CourseWareBean, because the grid tells the kinds apart with
 * instanceof; the abstract beans only share fields between a pair.
 */
public class LessonDetailsInfo {

    /**
     * Only its title is read.
     */
    private CourseInfoData course_info;
    /**
     * Holds the section text and both courseware sets: the X lists directly, the others under
     * section_status.
     */
    private SectionInfoBean section_info;
    /**
     * One of teacher_info and schoolteacher names the teacher; teacher_info wins when present.
     */
    private LessonInfo.TeacherInfoBean teacher_info;
    /**
     * Fallback source of the teacher's name, used when teacher_info is absent.
     */
    private LessonInfo.SchoolteacherBean schoolteacher;
    /**
     * Elements share their shape with offline_homework, because OfflineHomeworkBean adds nothing.
     */
    private List<OnlineHomeworkBean> online_homework;
    private List<OfflineHomeworkBean> offline_homework;

    public CourseInfoData getCourse_info() {
        return course_info;
    }

    public SectionInfoBean getSection_info() {
        return section_info;
    }

    public LessonInfo.TeacherInfoBean getTeacher_info() {
        return teacher_info;
    }

    public LessonInfo.SchoolteacherBean getSchoolteacher() {
        return schoolteacher;
    }

    public List<OnlineHomeworkBean> getOnline_homework() {
        return online_homework;
    }

    public List<OfflineHomeworkBean> getOffline_homework() {
        return offline_homework;
    }

    /**
     * status "1" means the homework is not open yet.
     */
    public static class OnlineHomeworkBean {
        /**
         * A text code, so it is compared as a string, for example "1".equals(status), not as a
         * number.
         */
        private String status;
        private String title;
        /**
         * The student's own submission for this homework, with its state, id, score and picture.
         */
        private StudentHomeworkBean student_homework;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public StudentHomeworkBean getStudent_homework() {
            return student_homework;
        }
    }

    /**
     * Same fields as an online homework.
     */
    public static class OfflineHomeworkBean extends OnlineHomeworkBean {
    }

    /**
     * status: 1 not submitted, 2 deleted, 3 unfinished (video), 4 waiting for correction,
     * 5 corrected. Of homeworkpic only picurl is read.
     */
    public static class StudentHomeworkBean {
        /**
         * Text codes like the homework status, so "5" is compared as a string.
         */
        private String status;
        /**
         * Id of the student's submission, distinct from the homework itself.
         */
        private String studenthomeworkid;
        /**
         * Text, not a number; it would need parsing before any arithmetic.
         */
        private String score;
        private HomeWorkBean.HomeworkpicBean homeworkpic;

        public String getStatus() {
            return status;
        }

        public String getStudenthomeworkid() {
            return studenthomeworkid;
        }

        public String getScore() {
            return score;
        }

        public HomeWorkBean.HomeworkpicBean getHomeworkpic() {
            return homeworkpic;
        }
    }

    /**
     * 跟着画 step: a title, a description and its pictures.
     */
    public static class SectionBean {
        /**
         * The JSON key is sectiontitle, not title, unlike the other beans here.
         */
        private String sectiontitle;
        private String desc;
        /**
         * Each entry is one picture in three sizes.
         */
        private List<ImageInfo> img;

        public String getSectiontitle() {
            return sectiontitle;
        }

        public String getDesc() {
            return desc;
        }

        public List<ImageInfo> getImg() {
            return img;
        }
    }

    /**
     * One PPT page, given as a picture address in pptimg.
     */
    public static class PptImgBean {
        private String pptimg;

        public String getPptimg() {
            return pptimg;
        }
    }

    /**
     * 素材: one picture in three sizes.
     */
    public abstract static class ImgArrWare extends CourseWareBean {
        /**
         * Holds a single ImageInfo, not a list, despite the key.
         */
        private ImageInfo img_arr;

        public ImageInfo getImg_arr() {
            return img_arr;
        }
    }

    /**
     * 教案 (跟着画): a cover and its steps.
     */
    public abstract static class LessonWare extends CourseWareBean {
        /**
         * Address of the cover picture of the lesson plan.
         */
        private String coverurl;
        /**
         * Steps in display order.
         */
        private List<SectionBean> section;

        public String getCoverurl() {
            return coverurl;
        }

        public List<SectionBean> getSection() {
            return section;
        }
    }

    /**
     * PPT: its pages as pictures; the first one is the cover.
     */
    public abstract static class PptWare extends CourseWareBean {
        private List<PptImgBean> ppt_img;

        public List<PptImgBean> getPpt_img() {
            return ppt_img;
        }
    }

    /**
     * Video courseware: sourceurl is the video address and desc its text.
     */
    public abstract static class VideoWare extends CourseWareBean {
        private String sourceurl;
        private String desc;

        public String getSourceurl() {
            return sourceurl;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The X lists sit directly on this bean, while the front-end set is one level down in
     * section_status.
     */
    public static class SectionInfoBean {
        private String title;
        /**
         * HTML shown in a WebView.
         */
        private String desc;
        /**
         * Also carries the section's start and end times.
         */
        private SectionStatusBean section_status;
        private List<MaterialsBeanX> materials;
        private List<LessonsBeanX> lessons;
        private List<PptsBeanX> ppts;
        private List<VideosBeanX> videos;
        private List<WordsBeanX> words;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public SectionStatusBean getSection_status() {
            return section_status;
        }

        public List<MaterialsBeanX> getMaterials() {
            return materials;
        }

        public List<LessonsBeanX> getLessons() {
            return lessons;
        }

        public List<PptsBeanX> getPpts() {
            return ppts;
        }

        public List<VideosBeanX> getVideos() {
            return videos;
        }

        public List<WordsBeanX> getWords() {
            return words;
        }

        /**
         * Empty on purpose: it shares ImgArrWare's fields with SectionStatusBean.MaterialsBean but
         * stays a separate type.
         */
        public static class MaterialsBeanX extends ImgArrWare {
        }

        public static class LessonsBeanX extends LessonWare {
        }

        public static class PptsBeanX extends PptWare {
        }

        public static class VideosBeanX extends VideoWare {
        }

        /**
         * The JSON key is title, like WordsBean's; only the getter is named getTitleX.
         */
        public static class WordsBeanX extends CourseWareBean {
            /**
             * Address of the document file.
             */
            private String word_url;
            private String title;

            public String getWord_url() {
                return word_url;
            }

            public String getTitleX() {
                return title;
            }
        }

        /**
         * stime and etime are unix seconds as text.
         */
        public static class SectionStatusBean {
            /**
             * To get milliseconds, parse the text as a long and multiply by 1000.
             */
            private String stime;
            private String etime;
            private List<MaterialsBean> materials;
            private List<LessonsBean> lessons;
            private List<PptsBean> ppts;
            private List<VideosBean> videos;
            private List<WordsBean> words;
            /**
             * Only the front-end set has teacher pictures; SectionInfoBean has no list to match.
             */
            private List<TeacherImgsBean> teacher_imgs;

            public String getStime() {
                return stime;
            }

            public String getEtime() {
                return etime;
            }

            public List<MaterialsBean> getMaterials() {
                return materials;
            }

            public List<LessonsBean> getLessons() {
                return lessons;
            }

            public List<PptsBean> getPpts() {
                return ppts;
            }

            public List<VideosBean> getVideos() {
                return videos;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public List<TeacherImgsBean> getTeacher_imgs() {
                return teacher_imgs;
            }

            public static class MaterialsBean extends ImgArrWare {
            }

            /**
             * Same fields as MaterialsBean, but a type of its own so the grid can tell teacher
             * pictures from materials.
             */
            public static class TeacherImgsBean extends ImgArrWare {
            }

            public static class LessonsBean extends LessonWare {
            }

            public static class PptsBean extends PptWare {
            }

            public static class VideosBean extends VideoWare {
            }

            /**
             * Unlike WordsBeanX, its getter keeps the plain name getTitle.
             */
            public static class WordsBean extends CourseWareBean {
                private String word_url;
                private String title;

                public String getWord_url() {
                    return word_url;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
