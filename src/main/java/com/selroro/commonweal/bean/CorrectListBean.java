package com.selroro.commonweal.bean;

/**
 * One student's homework in a teacher's correction list.
 */
public class CorrectListBean {

    private String studenthomeworkid;
    /**
     * "3" unfinished, "4" waiting for correction, "5" corrected (score shown).
     */
    private String status;
    private String score;
    /**
     * Same shape as a HomeWorkBean picture: correct_pic_url and source_img.l.url are read.
     */
    private HomeWorkBean.HomeworkpicBean homeworkpic;
    private StudentinfoBean studentinfo;

    public String getStudenthomeworkid() {
        return studenthomeworkid;
    }

    public String getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public HomeWorkBean.HomeworkpicBean getHomeworkpic() {
        return homeworkpic;
    }

    public StudentinfoBean getStudentinfo() {
        return studentinfo;
    }

    public static class StudentinfoBean {
        private String avatar;
        private String sname;

        public String getAvatar() {
            return avatar;
        }

        public String getSname() {
            return sname;
        }
    }
}
