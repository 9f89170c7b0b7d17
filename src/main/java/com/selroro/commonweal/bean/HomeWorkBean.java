/*
 * Models one student's homework record as public String fields with matching getters and setters,
 * plus a list of HomeworkpicBean pictures. Each HomeworkpicBean carries its picture URL and size,
 * a corrected picture, flag strings and comment data. It also nests SourceImgBean and
 * CorrectImgBean, each holding two url/width/height entries. Nothing converts or validates values:
 * numbers, times and flags all stay as text, except LBean's int width and height, so callers must
 * parse them before doing arithmetic or comparisons.
 */
package com.selroro.commonweal.bean;

import java.util.List;

public class HomeWorkBean {

    /**
     * All ids are kept as text, so they compare with equals rather than numerically; a null id
     * means none is present.
     */
    public String studenthomeworkid;
    public String classeshomeworkid;
    public String studentid;
    public String classesid;
    /**
     * score is a String, so numeric use needs parsing, which fails on null or non-numeric text.
     */
    public String score;
    public String cmt_content;
    /**
     * status and the other codes are free text; the class defines no allowed values.
     */
    public String status;
    /**
     * ctime and correct_time are text as well, and no format is enforced here.
     */
    public String ctime;
    public String student_homework_type;
    public String school_type;
    public String schoolteacheruid;
    public String cmt_rid;
    /**
     * message has no getter or setter, so it can only be reached as a public field.
     */
    public String message;
    public String correct_time;
    /**
     * Holds the list itself; it is null until set and is not defaulted to an empty list.
     */
    public List<HomeworkpicBean> homeworkpic;

    public String getStudenthomeworkid() {
        return studenthomeworkid;
    }

    public void setStudenthomeworkid(String studenthomeworkid) {
        this.studenthomeworkid = studenthomeworkid;
    }

    public String getClasseshomeworkid() {
        return classeshomeworkid;
    }

    public void setClasseshomeworkid(String classeshomeworkid) {
        this.classeshomeworkid = classeshomeworkid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getClassesid() {
        return classesid;
    }

    public void setClassesid(String classesid) {
        this.classesid = classesid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCmt_content() {
        return cmt_content;
    }

    public void setCmt_content(String cmt_content) {
        this.cmt_content = cmt_content;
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

    public String getStudent_homework_type() {
        return student_homework_type;
    }

    public void setStudent_homework_type(String student_homework_type) {
        this.student_homework_type = student_homework_type;
    }

    public String getCorrect_time() {
        return correct_time;
    }

    public void setCorrect_time(String correct_time) {
        this.correct_time = correct_time;
    }

    public String getSchool_type() {
        return school_type;
    }

    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }

    public String getSchoolteacheruid() {
        return schoolteacheruid;
    }

    public void setSchoolteacheruid(String schoolteacheruid) {
        this.schoolteacheruid = schoolteacheruid;
    }

    public String getCmt_rid() {
        return cmt_rid;
    }

    public void setCmt_rid(String cmt_rid) {
        this.cmt_rid = cmt_rid;
    }

    /**
     * Returns the stored list reference, so a caller's edits also change this bean's pictures.
     */
    public List<HomeworkpicBean> getHomeworkpic() {
        return homeworkpic;
    }

    /**
     * Stores the caller's list without copying; later changes to that list show through here.
     */
    public void setHomeworkpic(List<HomeworkpicBean> homeworkpic) {
        this.homeworkpic = homeworkpic;
    }


    /**
     * One picture of the homework, with its original image, its corrected version and comment
     * data.
     */
    public static class HomeworkpicBean {

        public String studenthomeworkid;
        public String picid;
        public String picurl;
        /**
         * picw and pich are text, unlike LBean's int w and h, so sizes must be parsed before
         * layout math.
         */
        public String picw;
        public String pich;
        public String picdesc;
        /**
         * The corrected picture's URL and size sit both here and in correct_img; each copy is set
         * on its own.
         */
        public String correct_pic_url;
        public String correct_pich;
        public String correct_picw;
        public String ctime;
        public String photo_time;
        public String grade;
        /**
         * is_finish, is_collect and is_excellent are strings rather than booleans, so callers test
         * their text.
         */
        public String is_finish;
        public String evaluate;
        public String is_collect;
        public String is_excellent;
        public SourceImgBean source_img;
        public CorrectImgBean correct_img;
        /**
         * The wildcard type lets a list of any element type be stored, but readers can only take
         * elements out as Object.
         */
        public List<?> pointcmt;
        /**
         * pointcmt_ids is a single string, separate from the pointcmt list; the two are set
         * independently.
         */
        public String pointcmt_ids;

        /**
         * These accessors only read or write the public fields, so direct field access and these
         * calls see the same value.
         */
        public String getPicid() {
            return picid;
        }

        public void setPicid(String picid) {
            this.picid = picid;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getPicw() {
            return picw;
        }

        public void setPicw(String picw) {
            this.picw = picw;
        }

        public String getPich() {
            return pich;
        }

        public void setPich(String pich) {
            this.pich = pich;
        }

        public String getPicdesc() {
            return picdesc;
        }

        public void setPicdesc(String picdesc) {
            this.picdesc = picdesc;
        }

        public String getStudenthomeworkid() {
            return studenthomeworkid;
        }

        /**
         * HomeworkpicBean keeps its own studenthomeworkid, separate from the parent's field;
         * nothing here copies one into the other.
         */
        public void setStudenthomeworkid(String studenthomeworkid) {
            this.studenthomeworkid = studenthomeworkid;
        }

        public String getPointcmt_ids() {
            return pointcmt_ids;
        }

        public void setPointcmt_ids(String pointcmt_ids) {
            this.pointcmt_ids = pointcmt_ids;
        }

        public String getCorrect_pic_url() {
            return correct_pic_url;
        }

        public void setCorrect_pic_url(String correct_pic_url) {
            this.correct_pic_url = correct_pic_url;
        }

        public String getCorrect_pich() {
            return correct_pich;
        }

        public void setCorrect_pich(String correct_pich) {
            this.correct_pich = correct_pich;
        }

        public String getCorrect_picw() {
            return correct_picw;
        }

        public void setCorrect_picw(String correct_picw) {
            this.correct_picw = correct_picw;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPhoto_time() {
            return photo_time;
        }

        public void setPhoto_time(String photo_time) {
            this.photo_time = photo_time;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_excellent() {
            return is_excellent;
        }

        public void setIs_excellent(String is_excellent) {
            this.is_excellent = is_excellent;
        }

        /**
         * Returns null when no source_img was set, so callers check before reading n or l.
         */
        public SourceImgBean getSource_img() {
            return source_img;
        }

        public void setSource_img(SourceImgBean source_img) {
            this.source_img = source_img;
        }

        public CorrectImgBean getCorrect_img() {
            return correct_img;
        }

        public void setCorrect_img(CorrectImgBean correct_img) {
            this.correct_img = correct_img;
        }

        /**
         * Returns List<?>, so the compiler rejects adding anything but null.
         */
        public List<?> getPointcmt() {
            return pointcmt;
        }

        /**
         * Accepts a list of any element type and keeps that same reference.
         */
        public void setPointcmt(List<?> pointcmt) {
            this.pointcmt = pointcmt;
        }


        /**
         * Wraps two image entries, n of type NBean and l of type LBean, each with a URL, a width
         * and a height.
         */
        public static class SourceImgBean {

            public NBean n;
            public LBean l;

            public NBean getN() {
                return n;
            }

            public void setN(NBean n) {
                this.n = n;
            }

            public LBean getL() {
                return l;
            }

            public void setL(LBean l) {
                this.l = l;
            }

            /**
             * Keeps url, w and h all as strings, with no parsing.
             */
            public static class NBean {

                public String url;
                public String w;
                public String h;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getW() {
                    return w;
                }

                public void setW(String w) {
                    this.w = w;
                }

                public String getH() {
                    return h;
                }

                public void setH(String h) {
                    this.h = h;
                }
            }

            /**
             * Unlike NBean, w and h are ints, so they default to 0 when absent rather than to
             * null.
             */
            public static class LBean {

                public String url;
                /**
                 * A width of 0 cannot be told apart from an unset one.
                 */
                public int w;
                public int h;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getH() {
                    return h;
                }

                public void setH(int h) {
                    this.h = h;
                }

                public int getW() {
                    return w;
                }

                public void setW(int w) {
                    this.w = w;
                }
            }
        }

        /**
         * Has the same shape as SourceImgBean, but both nested types here store w and h as
         * strings.
         */
        public static class CorrectImgBean {

            public LBeanX l;
            public NBeanX n;

            public LBeanX getL() {
                return l;
            }

            public void setL(LBeanX l) {
                this.l = l;
            }

            public NBeanX getN() {
                return n;
            }

            public void setN(NBeanX n) {
                this.n = n;
            }

            /**
             * Has the same url, w and h string fields as NBeanX; the two are separate types, so
             * values move between them only by copying.
             */
            public static class LBeanX {

                public String url;
                public String w;
                public String h;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getW() {
                    return w;
                }

                public void setW(String w) {
                    this.w = w;
                }

                public String getH() {
                    return h;
                }

                public void setH(String h) {
                    this.h = h;
                }
            }

            /**
             * Declared identically to LBeanX, with url, w and h as strings.
             */
            public static class NBeanX {

                public String url;
                public String w;
                public String h;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getW() {
                    return w;
                }

                public void setW(String w) {
                    this.w = w;
                }

                public String getH() {
                    return h;
                }

                public void setH(String h) {
                    this.h = h;
                }
            }
        }
    }
}
