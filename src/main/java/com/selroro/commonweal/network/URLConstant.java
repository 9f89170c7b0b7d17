/*
 * Holds the server base addresses and the request paths the network layer uses. Test and online
 * base URLs sit side by side, while HOST and H5_HOST equal the online values. Most API paths are
 * relative and begin with a slash; those containing {userType} need that segment filled per
 * request. H5 page addresses are built at class load by appending a page name to H5_HOST.
 */
package com.selroro.commonweal.network;

public class URLConstant {

    //准生产环境
    public static final String HOST="https://proapi.app.example/";
    /**
     * Ends with a slash, so the page names appended below carry none; STUDENT_ABOUT_URL is H5_HOST
     * followed by "student_about".
     */
    public static final String H5_HOST="https://pro.app.example/m/";


    //测试环境
    public static final String TEST_BASE_URL="http://proapi.app-test.example/";
    //准生产环境
    public static final String ONLINE_BASE_URL="https://proapi.app.example/";

    //测试环境
    public static final String TEST_H5_HOST_URL="http://pro.app-test.example/m/";
    //准生产环境
    public static final String ONLINE_H5_HOST_URL="https://pro.app.example/m/";


    //各页面公共接口方法

    // 重置密码
    public static final String GET_PSW_URL="/user/rewrite_pass";
    // 发送短信接口
    public static final String SEND_MESSAGE_URL="/user/send_message";
    //  密码修改
    public static final String CHANGE_PASS_URL="/user/change_pass";
    //个人信息
    public static final String PERSONAL_INFO_URL="/user/userinfo";
    // 个人信息修改
    public static final String CHANGE_USERINFO_URL = "/user/change_userinfo";

    //常用登录接口
    public static final String LOGIN_URL="/user/login";
    /**
     * {userType} stands for the role segment, the same slot that the fixed student, teacher and
     * schoolteacher paths below spell out.
     */
    public static final String COMMON_LOGIN_URL = "/{userType}/login";

    /**
     * There is one profile path per role; the class role uses the schoolteacher segment.
     */
    public static final String STUDENT_INFO_URL = "/student/userinfo";
    public static final String TEACHER_INFO_URL = "/teacher/userinfo";
    public static final String CLASSES_INFO_URL = "/schoolteacher/userinfo";

    //学生
    public static final String STU_SEND_MESSAGE_URL = "/student/sms_send";
    public static final String STU_REGISTER_URL = "/student/register";
    /**
     * Despite the STU prefix, the school list and class list paths have no role segment.
     */
    public static final String STU_GET_SCHOOL_URL = "/school/list";
    public static final String STU_GET_CHECK_CODE_URL = "/student/get_checkcode";
    public static final String STU_CHECK_MESS_CODE_URL = "/student/check_sms_code";
    public static final String STU_GET_CLASS_URL = "/classes/list";
    public static final String STU_ADD_CLASS_URL = "/student/join_classes";
    public static final String STU_GET_ADD_CLASS_URL = "/student/classes_list_all";
    /**
     * The version lookup also has no role segment.
     */
    public static final String VERSION_GET_URL = "/version/get";

    /**
     * Follows H5_HOST only, not TEST_H5_HOST_URL or ONLINE_H5_HOST_URL, so switching environments
     * for these pages means changing H5_HOST.
     */
    public static final String STUDENT_REG_NOTICE_URL = H5_HOST+"student_reg_notice";
    public static final String STUDENT_ABOUT_URL = H5_HOST+"student_about";
    public static final String STUDENT_STATEMENT_URL = H5_HOST+"student_statement";

    //教师
    public static final String TEACHER_REG_NOTICE_URL = H5_HOST+"teacher_reg_notice";
    public static final String TEACHER_ABOUT_URL = H5_HOST+"teacher_about";
    public static final String TEACHER_STATEMENT_URL = H5_HOST+"teacher_statement";

    //班级
    public static final String CLASSES_REG_NOTICE_URL=  H5_HOST+"classes_teacher_reg_notice";
    /**
     * Class-teacher pages use the classes_teacher_ page prefix.
     */
    public static final String CLASSES_ABOUT_URL = H5_HOST+"classes_teacher_about";
    public static final String CLASSES_STATEMENT_URL = H5_HOST+"classes_teacher_statement";

    public static final String STU_GET_CLASS_LIST_URL = "/student/classes_list";
    public static final String STU_CHANGE_INFO = "/student/change_userinfo";
    public static final String STU_UPLOAD_PHOTO = "/student/upload_avatar";
    public static final String STU_UPLOAD_PASSWORD = "/student/change_password";
    /**
     * Unlike most paths here, this one has no leading slash and carries the v1_1 version segment.
     */
    public static final String UPLOAD_TWEET_PIC = "v1_1/schoolteacher/upload_pic";

    /**
     * The class role changes its password at change_pass, while the student role uses
     * change_password.
     */
    public static final String CLASSES_UPLOAD_PASSWORD = "/schoolteacher/change_pass";
    public static final String CLASSES_SEND_MESSAGE_URL = "/schoolteacher/sms_send";
    public static final String CLASSES_LIST_URL = "/schoolteacher/classes_list";

    //教师与学生作业公共接口
    public static final String HOMEWORK_LIST_URL = "/schoolteacher/homework_list";
    /**
     * These two use a fixed schoolteacher segment; the {userType} pair below serves any role.
     */
    public static final String HOMEWORK_DETAIL_URL = "/schoolteacher/homework_detail";
    public static final String TEACHER_HOMEWORK_LIST = "/{userType}/homework_list";
    public static final String STU_HOMEWORK_DETAIL = "/{userType}/homework_info";
    public static final String STU_COURSE_SECTION_LIST="/student/course_section_list";
    public static final String STU_GET_COURSE_DETAIL="/student/course_section_detail";
    /**
     * Image upload and the finishing submit are separate student paths.
     */
    public static final String STU_HOMEWORK_UPLOAD_IMAGE = "/student/submit_homework_pic";
    public static final String STU_HOMEWORK_FINISH_SUBMIT = "/student/finish_submit_homework";

    //老师提交作业
    public static final String SUBMIT_HOMEWORK_PIC_URL="/v1_1/schoolteacher/submit_homework_pic";
    //老师批改作业
    public static final String TEACHER_CORRECT_FINISH = "/{userType}/correct_homework";
    //老师批改作业上传图片
    public static final String TEACHER_CORRECT_BITMAP = "/{userType}/correct_homework_pic";
    //老师批改作业上传录音
    public static final String TEACHER_CORRECT_VOICE = "/{userType}/upload_talk";

    // 班主任请假
    public static final String COMMIT_LEAVE_URL = "/v1_1/schoolteacher/leave";
    /**
     * Leave, evaluation and join-count paths all live under the v1_1 schoolteacher prefix.
     */
    public static final String CANCEL_LEAVE_URL = "/v1_1/schoolteacher/cancel_leave";
    public static final String LIST_LEAVE_URL = "/v1_1/schoolteacher/list_leave";
    public static final String GET_LEAVE_URL = "/v1_1/schoolteacher/get_leave";
    //评价
    public static final String COMMIT_EVALUATE_URL = "/v1_1/schoolteacher/evaluate";
    public static final String GET_EVALUATE_URL = "/v1_1/schoolteacher/get_evaluate";
    //更新人数
    public static final String UPDATE_JOIN_NUM_URL = "/v1_1/schoolteacher/update_join_num";

    //老师接口
    public static final String TEACHER_LESSON_LIST="/teacher/course_section_list";
    /**
     * Teacher and schoolteacher share the course_section_list and course_section_detail action
     * names, as does the student role above.
     */
    public static final String TEACHER_LESSON_DETAIL="/teacher/course_section_detail";
    public static final String CLASSES_LESSON_LIST="/schoolteacher/course_section_list";
    public static final String CLASSES_LESSON_DETAIL="/schoolteacher/course_section_detail";

    /**
     * Teacher-side school and class pickers, counterparts of the student school and class list
     * paths.
     */
    public static final String TEACHER_GET_SCHOOL_URL = "/teacher/select_school_list";
    public static final String TEACHER_GET_CLASS_URL = "/teacher/select_classes_list";

    //课程Tab页面
    public static final String LESSON_TAB_TOTAL_URL="/lesson/get_all";
    /**
     * The lesson tabs split into all, upcoming and past lessons, each with no role segment.
     */
    public static final String LESSON_TAB_WAIT_URL="/lesson/get_future";
    public static final String LESSON_TAB_HISTORY_URL="/lesson/get_history";

}
