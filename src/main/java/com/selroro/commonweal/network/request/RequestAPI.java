/*
 * Declares the Retrofit endpoints the app calls. Each method maps to one HTTP route and returns an
 * RxJava Observable of ResponseEntity typed by the bean the response data decodes into. The
 * exception is downloadFileForUrl, which returns a Call of the raw ResponseBody for a full URL.
 * FormUrlEncoded POSTs send their Field values as a FormBody, which is the body CommonInterceptor
 * signs; GETs send Query parameters; Path("userType") picks the route prefix, so
 * "/{userType}/login" with "student" becomes "/student/login". Paths with a leading slash resolve
 * from the host root, while upLoadPhoto's path has none and resolves against the base URL's path.
 */
package com.selroro.commonweal.network.request;

import com.selroro.commonweal.bean.BuildInfo;
import com.selroro.commonweal.bean.ClassInfoData;
import com.selroro.commonweal.bean.CorrectListBean;
import com.selroro.commonweal.bean.EditStuNumBean;
import com.selroro.commonweal.bean.EvaluateBean;
import com.selroro.commonweal.bean.HomeWorkBean;
import com.selroro.commonweal.bean.HomeWorkDetailBean;
import com.selroro.commonweal.bean.HomeworkDetailInfo;
import com.selroro.commonweal.bean.HomeworkUploadResultData;
import com.selroro.commonweal.bean.LeaveBean;
import com.selroro.commonweal.bean.LeaveListInfo;
import com.selroro.commonweal.bean.LessonDetailsInfo;
import com.selroro.commonweal.bean.LessonInfo;
import com.selroro.commonweal.bean.PersonInfo;
import com.selroro.commonweal.bean.SchoolInfoData;
import com.selroro.commonweal.bean.SubmitHomeworkResultBean;
import com.selroro.commonweal.bean.TalkInfo;
import com.selroro.commonweal.bean.TeacherLessonDetailData;
import com.selroro.commonweal.bean.TotalLessonBean;
import com.selroro.commonweal.bean.UploadAvatarResult;
import com.selroro.commonweal.bean.UploadPhotoObject;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.bean.WaitLessonBean;
import com.selroro.framework.network.response.ResponseEntity;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description 请求接口
 */

public interface RequestAPI {

    /**
     * Sends a GET to /user/login carrying only the parameters CommonInterceptor appends. It
     * returns an untyped ResponseEntity, so no data bean is decoded.
     */
    @GET("/user/login")
    Observable<ResponseEntity> Test();

    //TODO 提交评价
    @FormUrlEncoded
    @POST("/v1_1/schoolteacher/evaluate")
    Observable<ResponseEntity> commitEvaluate(@Field("classessectionid") String classessectionid, @Field("star") int star, @Field("evaluate") String evaluate);

    //TODO 请假
    @FormUrlEncoded
    @POST("/v1_1/schoolteacher/leave")
    Observable<ResponseEntity> commitLeave(@Field("classesid") String classesid, @Field("sectionid") String sectionid, @Field("classessectionid") String classessectionid, @Field("reason") String reason);

    //TODO 查询已发布评价列表
    @GET("/v1_1/schoolteacher/get_evaluate")
    Observable<ResponseEntity<ArrayList<EvaluateBean>>> getEvaluate();

    //TODO 根据课程ID更新参与人数
    @GET("/v1_1/schoolteacher/update_join_num")
    Observable<ResponseEntity<EditStuNumBean>> updateJoinNum(@Query("classessectionid") String classessectionid, @Query("join_num") String join_num);


    //TODO 获取请假列表
    @GET("/v1_1/schoolteacher/list_leave")
    Observable<ResponseEntity<LeaveListInfo>> getLeaveList(@Query("lastid") String lastid);

    //TODO 根据请假ID获取请假信息
    @GET("/v1_1/schoolteacher/get_leave")
    Observable<ResponseEntity<LeaveBean>> leaveDetail(@Query("leaveid") String leaveid);

    //TODO 取消请假
    @GET("/v1_1/schoolteacher/cancel_leave")
    Observable<ResponseEntity> cancelLeave(@Query("leaveid") String leaveid);

    //TODO 修改个人备注
    @FormUrlEncoded
    @POST("/user/change_userinfo")
    Observable<ResponseEntity<UserInfo>> changeRemark(@Field("message") String message);


    //TODO 公共登录部分
    @FormUrlEncoded
    @POST("/{userType}/login")
    Observable<ResponseEntity<UserInfo>> commonLoginAction(@Path("userType") String userType,
                                                           @Field("umobile") String umobile,
                                                           @Field("password") String password);

    //TODO 获取版本更新信息
    @GET("/version/get")
    Observable<ResponseEntity<BuildInfo>> getVersion(@Query("last_version") String last_version);

    //TODO 获取全部课程列表
    @GET("/lesson/get_all")
    Observable<ResponseEntity<TotalLessonBean>> getLessonTotal();

    //TODO 根据URL下载文件
    @GET
    Call<ResponseBody> downloadFileForUrl(@Url String url);

    //TODO 获取即将开始的课程列表
    @GET("/lesson/get_future")
    Observable<ResponseEntity<WaitLessonBean>> getLessonWait();

    //TODO 获取历史课程列表
    @GET("/lesson/get_history")
    Observable<ResponseEntity<WaitLessonBean>> getLessonHistory();


    /*****学生端*******/

    //TODO 学生注册
    @FormUrlEncoded
    @POST("/student/register")
    Observable<ResponseEntity<UserInfo>> stuRegister(@Field("umobile") String umobile,
                                                     @Field("password") String password,
                                                     @Field("captcha") String captcha,
                                                     @Field("classesid") String classesid,
                                                     @Field("sname") String sname,
                                                     @Field("genderid") String genderId,
                                                     @Field("birthday") String birthday,
                                                     @Field("father_mobile") String father_mobile,
                                                     @Field("mother_mobile") String mother_mobile,
                                                     @Field("schoolid") String schoolid);


    //TODO 学生修改信息
    @FormUrlEncoded
    @POST("/student/change_userinfo")
    Observable<ResponseEntity> stuChangeInfo(@Field("user_type") String user_type,
                                             @Field("classesid") String classesid,
                                             @Field("sname") String sname,
                                             @Field("avatar") String avatar,
                                             @Field("genderid") String genderId,
                                             @Field("birthday") String birthday,
                                             @Field("father_mobile") String father_mobile,
                                             @Field("mother_mobile") String mother_mobile,
                                             @Field("schoolid") String schoolid);

    //TODO 发送学生短信验证码
    @FormUrlEncoded
    @POST("/student/sms_send")
    Observable<ResponseEntity<UserInfo>> stuSendMessage(@Field("umobile") String umobile,
                                                        @Field("img_code") String img_code,
                                                        @Field("type") String type);

    //TODO 上传头像
    @Multipart
    @POST("/student/upload_avatar")
    Observable<ResponseEntity<UploadAvatarResult>> stuUploadPhoto(@Part("img_file\"; filename=\"photo.jpg") RequestBody photo);

    //TODO 校验学生短信验证码
    @FormUrlEncoded
    @POST("/student/check_sms_code")
    Observable<ResponseEntity> stuCheckMessageCode(@Field("umobile") String umobile,
                                                   @Field("captcha") String captcha);

    //TODO 找回密码接口
    @FormUrlEncoded
    @POST("/{userType}/rewrite_pass")
    Observable<ResponseEntity<UserInfo>> stuGetPassword(@Path("userType") String userType,
                                                        @Field("umobile") String umobile,
                                                        @Field("password") String password,
                                                        @Field("captcha") String captcha);

    //TODO 获取所有学校信息
    @POST("/school/list")
    Observable<ResponseEntity<ArrayList<SchoolInfoData>>> stuGetSchoolAction();

    //TODO 根据学校获取班级
    @FormUrlEncoded
    @POST("/classes/list")
    Observable<ResponseEntity<ArrayList<ClassInfoData>>> stuGetClassAction(@Field("schoolid") String schoolid);

    //TODO 根据班级ID加入班级
    @GET("/student/join_classes")
    Observable<ResponseEntity> stuJoinClassAction(@Query("classesid") String classesid);

    //TODO 获取学生可加入的班级列表
    @GET("/student/classes_list_all")
    Observable<ResponseEntity<ArrayList<ClassInfoData>>> stuGetAddClassListAction();

    //TODO 获取学生班级列表
    @GET("/student/classes_list")
    Observable<ResponseEntity<ArrayList<ClassInfoData>>> stuGetClassListAction(@Query("type") String type);

    //TODO 修改当前用户密码
    @FormUrlEncoded
    @POST("/student/change_password")
    Observable<ResponseEntity<UserInfo>> stuChangePass(@Field("old_password") String old_password,
                                                       @Field("password") String password,
                                                       @Field("user_type") String user_type);

    //TODO 提交图片作业
    @FormUrlEncoded
    @POST("/v1_1/schoolteacher/submit_homework_pic")
    Observable<ResponseEntity> upLoadProduct(@Field("classeshomeworkid") String classeshomeworkid, @Field("classesid") String classesid, @Field("imgs") String imgs);

    //TODO 上传图片
    @Multipart
    @POST("v1_1/schoolteacher/upload_pic")
    Observable<ResponseEntity<UploadPhotoObject>> upLoadPhoto(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //TODO 根据登录用户信息获取用户资料
    @POST("/user/userinfo")
    Observable<ResponseEntity<PersonInfo>> personalInfo();

    //TODO 根据班级获取作业列表
    @GET("/schoolteacher/homework_list")
    Observable<ResponseEntity<HomeWorkBean>> getHomeworkList(@Query("classeshomeworkid") String classeshomeworkid, @Query("classesid") String classesid);

    //TODO 获取学生作业详情
    @GET("/schoolteacher/homework_detail")
    Observable<ResponseEntity<HomeWorkDetailBean>> getHomeworkDetail(@Query("studenthomeworkid") String studenthomeworkid);

    //TODO 获取所有班级
    @GET("/schoolteacher/classes_list")
    Observable<ResponseEntity<ArrayList<ClassInfoData>>> getClassList(@Query("user_type") String user_type);

    //TODO 教师端信息
    @GET("/schoolteacher/userinfo")
    Observable<ResponseEntity<UserInfo>> classesInformation(@Query("user_type") String user_type);

    //TODO 班主任修改密码
    @FormUrlEncoded
    @POST("/schoolteacher/change_pass")
    Observable<ResponseEntity<UserInfo>> classesChangePass(@Field("old_pass") String old_pass,
                                                           @Field("new_pass") String new_pass,
                                                           @Field("user_type") String user_type);

    //TODO 班主任发送短信验证码
    @FormUrlEncoded
    @POST("/schoolteacher/sms_send")
    Observable<ResponseEntity> classesSendMessage(@Field("umobile") String umobile);

    //TODO 根据班级获取课程
    @GET("/schoolteacher/course_section_list")
    Observable<ResponseEntity<ArrayList<LessonInfo>>> classesSectionList(@Query("school_type") String school_type,
                                                                         @Query("list_type") String list_type,
                                                                         @Query("classesid") String classesid,
                                                                         @Query("user_type") String user_type,
                                                                         @Query("lastid") String lastid);

    //TODO 获取单个课程详情
    @GET("/schoolteacher/course_section_detail")
    Observable<ResponseEntity<TeacherLessonDetailData>> classesGetLessonDetail(@Query("classessectionid") String classessectionid, @Query("school_type") String school_type,
                                                                               @Query("user_type") String user_type);


    /****学校公用接口****/
    //TODO 获取作业信息
    @GET("/{userType}/homework_info")
    Observable<ResponseEntity<HomeworkDetailInfo>> stuGetHomeworkDetail(@Path("userType") String userType, @Query("studenthomeworkid") String studenthomeworkid, @Query("user_type") String user_type);


    //TODO 获取课程信息
    @GET("/student/course_section_detail")
    Observable<ResponseEntity<LessonDetailsInfo>> stuLessonDetails(@Query("user_type") String usertype, @Query("classessectionid") String classessectionid);

    //TODO 根据班级获取课程
    @GET("/student/course_section_list")
    Observable<ResponseEntity<ArrayList<LessonInfo>>> stuSectionList(@Query("user_type") String user_type,
                                                                     @Query("list_type") String list_type,
                                                                     @Query("classesid") String classesid,
                                                                     @Query("lastid") String lastid);

    //TODO 获取用户信息接口
    @FormUrlEncoded
    @POST("/student/userinfo")
    Observable<ResponseEntity<UserInfo>> stuInformation(@Field("user_type") String user_type);

    //TODO 上传作业
    @Multipart
    @POST("/student/submit_homework_pic")
    Observable<ResponseEntity<HomeworkUploadResultData>> stuHomeworkUpload(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //TODO 完成作业
    @FormUrlEncoded
    @POST("/student/finish_submit_homework")
    Observable<ResponseEntity<SubmitHomeworkResultBean>> stuHomeworkSubmit(@Field("studenthomeworkid") String studenthomeworkid, @Field("user_type") String user_type);

    //TODO 上传音频
    @Multipart
    @POST("/{userType}/upload_talk")
    Observable<ResponseEntity<TalkInfo>> teacherCorrectVoiceUpload(@Path("userType") String userType, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //TODO 上传图片
    @Multipart
    @POST("/{userType}/correct_homework_pic")
    Observable<ResponseEntity> teacherCorrectPicUpload(@Path("userType") String userType, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    //TODO 批改作业后提交接口
    @GET("/{userType}/correct_homework")
    Observable<ResponseEntity> teacherCorrectFinish(@Path("userType") String userType, @Query("user_type") String user_type, @Query("studenthomeworkid") String studenthomeworkid,
                                                    @Query("score") String score,
                                                    @Query("cmt_rid") String cmt_rid);

    /****获取老师基本信息****/
    //TODO 获取老师基本信息
    @GET("/teacher/userinfo")
    Observable<ResponseEntity<UserInfo>> teacherInformation(@Query("user_type") String user_type);

    //TODO 获取当前学校列表
    @GET("/teacher/select_school_list")
    Observable<ResponseEntity<ArrayList<SchoolInfoData>>> teacherGetSchoolAction(@Query("user_type") String user_type);

    //TODO 根据学校获取所有相关班级
    @GET("/teacher/select_classes_list")
    Observable<ResponseEntity<ArrayList<ClassInfoData>>> teacherGetClassAction(@Query("user_type") String user_type, @Query("schoolid") String schoolid);

    //TODO 获取老师单个课程信息
    @GET("/teacher/course_section_detail")
    Observable<ResponseEntity<TeacherLessonDetailData>> teacherGetLessonDetail(@Query("classessectionid") String classessectionid, @Query("user_type") String user_type);

    //TODO 获取老师课程列表
    @GET("/teacher/course_section_list")
    Observable<ResponseEntity<ArrayList<LessonInfo>>> teacherSectionList(@Query("user_type") String user_type, @Query("list_type") String list_type, @Query("schoolid") String schoolid, @Query("classesid") String classesid, @Query("lastid") String lastid);

    //TODO 获取作业列表
    @GET("/{userType}/homework_list")
    Observable<ResponseEntity<ArrayList<CorrectListBean>>> teacherGetHomeworkList(@Path("userType") String userType, @Query("classeshomeworkid") String classeshomeworkid,
                                                                                  @Query("user_type") String user_type);
}
