/*
 * Groups the app's shared constants into static nested classes by topic: live-streaming settings,
 * user-type path segments, camera extras, lesson list types, class types, homework states and
 * Intent extra keys. All values are compile-time constants, so they are inlined into the code that
 * reads them and can be used in switch cases. Code that sends a value and code that reads it must
 * refer to the same constant for the keys and codes to match.
 */
package com.selroro.commonweal.tools;

/**
 * 配置信息
 */

public class ConfigTools {

    /**
     * 腾讯云 参数
     */
    public static class ConstantValue{
        //======直播相关======
        public final static int TX_LIVE_APP_ID = 0;//腾讯云直播的appid
        /**
         * Both live-streaming numbers are 0 here, and the role string beside them is a fixed value
         * passed as-is wherever members join.
         */
        public final static int TX_LIVE_ACCOUNT_TYPE = 0;//腾讯云直播的account type
        //课堂成员加入时的默认身份类型
        public final static String ROLE_NORMAL_MEMBER = "LiveGuest"; //助教
    }

    /**
     * 网络 参数
     */
    public static class NetworkValue {
        /**
         * These are lowercase text segments, so they are meant to be joined into strings as they
         * are, not compared as numbers.
         */
        public final static String USER_TYPE_SCHOOL_TEACHER_PATH = "schoolteacher";//用户类型：校内老师
        public final static String USER_TYPE_TEACHER_PATH = "teacher";//用户类型：教学老师
        public final static String USER_TYPE_STUDENT_PATH = "student";//用户类型：学生
    }

    /**
     * 相机 参数
     */
    public static class CameraValue{
        /**
         * These keys pair with the encoding and data extras of the camera screen, and the strings
         * are case-sensitive, so "EncType" must match exactly on both sides.
         */
        public static final String EXTRAS_KEY_MODE = "mode";
        public static final String EXTRAS_KEY_ENCTYPE = "EncType";
        public static final String EXTRAS_KEY_DATA = "data";
        /**
         * A float ratio; multiplying a size by it gives three quarters, e.g. 1280 becomes 960.
         */
        public static final float VIDEO_SCALE = 0.75f;
        public static final int HANDLE_MESSAGE_RECEIVE_IOCTRL =	0x90000003;
    }

    /**
     * 老师课程页面跳转值
     */
    public static class TeacherLessonValue {
        /**
         * List types are strings, so they must be compared with equals; "3" and "4" are distinct
         * from the class and homework codes only by the group they are read in.
         */
        public final static String LIST_TYPE_HISTORY = "3";
        public final static String LIST_TYPE_WAITE = "4";
    }

    /**
     * 学生班级类型
     */
    public static class StudentClassType {
        /**
         * The same "1" and "2" text also appears among the homework states, so the meaning of a
         * code depends on which group it is checked against.
         */
        public final static String TYPE_ALL_CLASS = "1"; //全部班级
        public final static String TYPE_CONFIRM_CLASS = "2"; //确认后班级
    }

    /**
     * 作业状态
     */
    public static class HomeworkStatus {
        /**
         * Five homework states share the codes "1" to "5"; since they are strings, a numeric value
         * from a server must be converted to text before comparing.
         */
        public final static String HOMEWORK_NOT_SUBMIT = "1";//未提交
        public final static String HOMEWORK_ALREADY_DELETED = "2";//已删除
        public final static String HOMEWORK_SUBMIT_NOT_FINISH = "3";//已提交未批
        public final static String HOMEWORK_SUBMIT_NOT_CORRECT = "4";//已提交未批改
        public final static String HOMEWORK_ALREADY_CORRECT = "5";//已批未查
    }

    /**
     * Intent参数
     */
    public static class IntentExtras {
        /**
         * Every key value in this group is distinct, so several extras can go into one Intent
         * without one overwriting another. Some values differ from their constant names, such as
         * COURSE_TYPE using "lesson_type", so always reference the constant and never the literal.
         */
        public final static String USER_TYPE = "user_type";//用户类型
        public final static String CLASS_ID = "class_id";//班级ID
        public final static String CLASS_NAME = "class_name";//班级名称
        public final static String LEAVE_ID = "leave_id";//请假ID
        public final static String CLASS_HOMEWORK_ID = "class_homework_id";//老师端班级作业ID
        public final static String STUDENT_HOMEWORK_ID = "student_homework_id";//学生作业ID
        /**
         * The stored key is just "pic_id", not prefixed like the other homework keys.
         */
        public final static String STUDENT_HOMEWORK_PIC_ID = "pic_id";//学生作业照片ID
        public final static String ACTIVITY_TITLE = "activity_title";//Activity对话框标题
        public final static String PREVIEW_IMAGE_LIST = "preview_image_list";//需要预览的图片列表
        public final static String SECTION_ID = "section_id";//班级节ID
        public final static String CLASS_SECTION_ID = "class_section_id";//自定义班级节ID
        public final static String SECTION_NAME = "section_name";//班级节名称
        public final static String SECTION_TIME = "section_time";//班级节时间
        public final static String CAMERA_TOOLS = "camera_tools";//相机
        public final static String FOLLOW_DRAW_DATA = "follow_draw_data";//跟随式-绘制元素列表
        /**
         * The four correction-image keys share a "correcting_" prefix that the constant names do
         * not have.
         */
        public final static String CORRECT_CONTENT_IMAGE_URL = "correcting_content_image_url";//批改内容图片链接
        public final static String CORRECT_CONTENT_IMAGE_ID = "correcting_content_image_id";//批改内容图片ID值
        public final static String CORRECT_CONTENT_IMAGE_WIDTH = "correcting_content_image_width";//批改内容图片宽度
        public final static String CORRECT_CONTENT_IMAGE_HEIGHT = "correcting_content_image_height";//批改内容图片高度
        public final static String COURSE_TYPE = "lesson_type";//课程类型
        public final static String PLAYER_URL = "player_url";//视频播放链接
        public final static String PLAYER_TITLE = "player_title";//视频播放标题
        public final static String LIVE_ROOM_ID = "live_room_id";//直播房间号
        public final static String LIVE_TITLE = "live_title";//直播标题
        public final static String LIVE_TEACHER = "live_teacher";//直播教师
        public final static String LIVE_STUDENT = "live_student";//学生直播列表
        public final static String LIVE_START_TIME = "live_start_time";//直播开始时间
        public final static String INFORMATION_STU_CONTENT = "information_content";//学生消息内容
        public final static String INFORMATION_STU_TITLE = "information_title";//学生消息标题
        public final static String INFORMATION_STU_TYPE = "information_type";//学生消息类型
        public final static String CURRICULUM_MAIN_URL = "curriculum_main_url";//课程安排-主内容
        public final static String CURRICULUM_AUX_URL = "curriculum_aux_url";//课程安排-次内容
    }
}
