/*
 * Shows one lesson section's details to a student and lets them submit a photo for a homework
 * item. startAction sets up the web view and the two homework adapters, then asks the presenter to
 * load the section; the presenter answers through initData and notifyGridAdapter. A homework
 * item's pick callback records its id and starts the permission check, the image picker and then
 * the crop screen. The upload sends the cropped file for that id and, on success, posts a
 * HomeworkSubmitResultEvent; resultRefresh handles that event by reloading the section.
 */
package com.selroro.commonweal.ui.lesson.student;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.adapter.GradeAdapter;
import com.selroro.commonweal.adapter.OfflineHomeworkAdapter;
import com.selroro.commonweal.adapter.OnlineHomeworkAdapter;
import com.selroro.commonweal.bean.CourseWareBean;
import com.selroro.commonweal.bean.LessonDetailsInfo;
import com.selroro.commonweal.bean.WebPhotoObject;
import com.selroro.commonweal.event.HomeworkSubmitResultEvent;
import com.selroro.commonweal.mvp.contract.StudentLessonDetailContract;
import com.selroro.commonweal.mvp.model.StudentLessonDetialModel;
import com.selroro.commonweal.mvp.presenter.StudentLessonDetailPresenter;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.photo.MultiImageSelector;
import com.selroro.commonweal.ui.photo.PictureCorpActivity;
import com.selroro.commonweal.widgets.HomeworkCommitSelectPop;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonDetailActivity extends BaseMVPActivity<StudentLessonDetailPresenter, StudentLessonDetialModel> implements StudentLessonDetailContract.View {
    @BindView(R.id.lesson_name_tv)
    TextView lessonNameTv;
    @BindView(R.id.lesson_content_tv)
    TextView lessonContentTv;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.course_grid)
    GridView courseGrid;
    @BindView(R.id.online_homework_list)
    RecyclerView onlineHomeworkList;
    @BindView(R.id.offline_homework_list)
    RecyclerView offlineHomeworkList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.coach_web_view1)
    WebView coachWebView1;
    @BindView(R.id.coach_web_view2)
    WebView coachWebView2;
    @BindView(R.id.lesson_time)
    TextView lessonTime;
    @BindView(R.id.online_layout)
    LinearLayout onlineLayout;
    @BindView(R.id.offline_layout)
    LinearLayout offlineLayout;
    @BindView(R.id.course_layout)
    RelativeLayout courseLayout;
    @BindView(R.id.online_card_view)
    CardView onlineCardView;
    @BindView(R.id.offline_card_view)
    CardView offlineCardView;
    @BindView(R.id.teacher_layout)
    LinearLayout teacherLayout;
    @BindView(R.id.teacher_img)
    CircleImageView teacherImg;

    /**
     * Replaced with a new instance each time notifyGridAdapter runs.
     */
    GradeAdapter gradeAdapter;

    /**
     * These two lists are shared with the adapters built in startAction, so initData refills them
     * in place rather than assigning new lists.
     */
    List<LessonDetailsInfo.OnlineHomeworkBean> onlineList = new ArrayList<LessonDetailsInfo.OnlineHomeworkBean>();
    List<LessonDetailsInfo.OfflineHomeworkBean> offlineList = new ArrayList<LessonDetailsInfo.OfflineHomeworkBean>();
    OnlineHomeworkAdapter onlinehomeworkAdapter;
    OfflineHomeworkAdapter offlineHomeworkAdapter;


    /**
     * Created in startAction.
     */
    HomeworkCommitSelectPop pop;
    /**
     * Set by either homework adapter's pick callback and read after the crop screen returns, to
     * tell the server which homework the photo answers.
     */
    private String stuHomeworkId;
    /**
     * Reset to null when a new image is picked.
     */
    private String fName;
    /**
     * Comes from the "sectionId" intent extra. Stays "" only when there is no intent; if the extra
     * is absent, getStringExtra yields null.
     */
    String sectionId = "";

    @Override
    protected int setContentLayout() {
        return R.layout.item_lesson_detial_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        WebSettings webSettings = coachWebView1.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);

        final Intent intent = getIntent();
        if (intent != null) {
            sectionId = intent.getStringExtra("sectionId");
        }
        title.setText("详情");

        pop = new HomeworkCommitSelectPop(this);
        onlinehomeworkAdapter = new OnlineHomeworkAdapter(this, onlineList, R.layout.item_homework_detial, new OnlineHomeworkAdapter.CommitPictureListener() {
            @Override
            public void pickImage(String id) {
                pickImages();
                stuHomeworkId = id;
            }
        });
        offlineHomeworkAdapter = new OfflineHomeworkAdapter(this, offlineList, R.layout.item_homework_detial, new OfflineHomeworkAdapter.CommitPictureListener() {
            @Override
            public void pickImage(String id) {
                stuHomeworkId = id;
                pickImages();
            }
        });
        // Both lists are vertical and use the same item layout.
        onlineHomeworkList.setLayoutManager(new LinearLayoutManager(this));
        offlineHomeworkList.setLayoutManager(new LinearLayoutManager(this));
        onlineHomeworkList.setAdapter(onlinehomeworkAdapter);
        offlineHomeworkList.setAdapter(offlineHomeworkAdapter);

        // The user type is sent as a string together with the section id. The presenter answers by
        // calling initData.
        mPresenter.loadData(UserInfoManager.getUserInfo().getUser_type() + "", sectionId);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initData(LessonDetailsInfo lessonDetailsInfo) {
        String date = AppUtils.TimeUtil.timeStampFormat(lessonDetailsInfo.getSection_info().getSection_status().getStime(), "M月d日");
        String day = AppUtils.TimeUtil.timeStampToLastDays(lessonDetailsInfo.getSection_info().getSection_status().getStime());
        String s = AppUtils.TimeUtil.timeStampFormat(lessonDetailsInfo.getSection_info().getSection_status().getStime(), "HH:mm");
        String e = AppUtils.TimeUtil.timeStampFormat(lessonDetailsInfo.getSection_info().getSection_status().getEtime(), "HH:mm");
        lessonTime.setText(date + " " + day + " " + s + "-" + e);
        lessonTime.getPaint().setFakeBoldText(true);
        lessonNameTv.setText(lessonDetailsInfo.getCourse_info().getTitle());
        lessonContentTv.setText(lessonDetailsInfo.getSection_info().getTitle());
        // teacher_info takes priority; schoolteacher is used only when teacher_info is null. If
        // both are null, the teacher row's visibility is left as it was. Avatar load failures fall
        // back to the launcher icon.
        if (lessonDetailsInfo.getTeacher_info() != null) {
            if (TextUtils.isEmpty(lessonDetailsInfo.getTeacher_info().getSname())) {
                teacherLayout.setVisibility(View.GONE);
            } else {
                teacherLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(lessonDetailsInfo.getTeacher_info().getAvatar()).error(R.mipmap.ic_launcher).into(teacherImg);
                teacherName.setText("授课老师：" + lessonDetailsInfo.getTeacher_info().getSname());
            }
        } else if (lessonDetailsInfo.getSchoolteacher() != null) {
            if (TextUtils.isEmpty(lessonDetailsInfo.getSchoolteacher().getSname())) {
                teacherLayout.setVisibility(View.GONE);
            } else {
                teacherLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(lessonDetailsInfo.getSchoolteacher().getAvatar()).error(R.mipmap.ic_launcher).into(teacherImg);
                teacherName.setText("授课老师：" + lessonDetailsInfo.getSchoolteacher().getSname());
            }
        }
        // The description is HTML. It is loaded with an empty base URL, and the view is hidden
        // when there is no text.
        if (TextUtils.isEmpty(lessonDetailsInfo.getSection_info().getDesc())) {
            coachWebView1.setVisibility(View.GONE);
        } else {
            coachWebView1.setVisibility(View.VISIBLE);
            coachWebView1.loadDataWithBaseURL("", lessonDetailsInfo.getSection_info().getDesc(), "text/html", "UTF-8", "");
        }
        List<LessonDetailsInfo.OnlineHomeworkBean> online_homeworkList = lessonDetailsInfo.getOnline_homework();
        List<LessonDetailsInfo.OfflineHomeworkBean> offline_homeworkList = lessonDetailsInfo.getOffline_homework();
        // Clear-then-addAll keeps the list objects the adapters hold, so notifyDataSetChanged sees
        // the new rows.
        onlineList.clear();
        onlineList.addAll(online_homeworkList);
        offlineList.clear();
        offlineList.addAll(offline_homeworkList);
        onlinehomeworkAdapter.notifyDataSetChanged();
        offlineHomeworkAdapter.notifyDataSetChanged();

        // Each homework card is shown only when its list has at least one entry.
        if (onlineList == null || onlineList.size() == 0) {
            onlineCardView.setVisibility(View.GONE);
        } else {
            onlineCardView.setVisibility(View.VISIBLE);
        }
        if (offlineList == null || offlineList.size() == 0) {
            offlineCardView.setVisibility(View.GONE);
        } else {
            offlineCardView.setVisibility(View.VISIBLE);
        }
        // Hands the whole section to the presenter to build the courseware grid.
        mPresenter.initGridView(lessonDetailsInfo);

    }

    @Override
    public void notifyGridAdapter(List<CourseWareBean> data) {
        if (data.size() == 0) {
            courseLayout.setVisibility(View.GONE);
        }
        gradeAdapter = new GradeAdapter(data, this);
        courseGrid.setAdapter(gradeAdapter);
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showHintToast(String s) {
        AppUtils.ToastUtil.showToast(getBaseContext(), s);
    }

    @Override
    public void loadFail(int errorCode, String errorDetail) {

    }

    /**
     * Upload states for a photo, kept in PhotoUploadResult.result.
     */
    public static final int PHOTO_STATUS_NONE = 0;//上传之前
    public static final int PHOTO_STATUS_UPLOADING = 1;//上传中
    public static final int PHOTO_STATUS_UPLOADED = 2;//上传成功
    public static final int PHOTO_STATUS_FAILED = 3;//上传失败

    /**
     * A photo's name and local path, used as the key in ActivityStatus.photoResults.
     */
    class PhotoObject {
        public String fileName = "";
        public String filePath = "";
    }

    /**
     * Upload outcome for one photo: its state and the server-side image descriptor.
     */
    class PhotoUploadResult {
        public int result = PHOTO_STATUS_NONE;
        public WebPhotoObject normal = null;

        /**
         * Builds {"n": {"url": ..., "w": ..., "h": ...}} from normal, so normal must be set first.
         * A JSONException is printed and the partly filled object is still returned.
         */
        public JSONObject toJson() {
            JSONObject data = new JSONObject();
            JSONObject n = new JSONObject();

            try {
                n.put("url", normal.url);
                n.put("w", normal.w);
                n.put("h", normal.h);

                data.put("n", n);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;
        }

    }

    /**
     * Photo and category selection state held in the static status field, so it is shared by every
     * instance of this activity.
     */
    static class ActivityStatus {
        public ArrayList<PhotoObject> photos = new ArrayList<>();
        public HashMap<PhotoObject, PhotoUploadResult> photoResults = new HashMap<>();

        public String topCategory = "";
        public String secondCategory = "";
        public ArrayList<String> tags = new ArrayList<>();
    }

    /**
     * Static, so it outlives a single screen. Both result branches of onActivityResult clear its
     * photo lists before acting on a new selection.
     */
    public static ActivityStatus status = new ActivityStatus();


    /**
     * Asks for storage, phone-state and camera permissions together. Only once they are granted
     * does it open the picker in single-select mode with a camera entry and a limit of one. The
     * previous selection in results is passed as origin so it shows as preselected. On denial a
     * toast is shown and nothing else happens.
     */
    private void pickImages() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        MultiImageSelector selector = MultiImageSelector.create(LessonDetailActivity.this);
                        selector.showCamera(true);
                        selector.count(1);
                        selector.single();
                        selector.origin(results);
                        selector.start(LessonDetailActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        AppUtils.ToastUtil.showToast(LessonDetailActivity.this, "权限被拒绝");
                    }
                });
    }

    /**
     * Paths last returned by the picker or the crop screen.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Current selection, reused as the picker's preselection and as the list handed to the crop
     * screen.
     */
    private ArrayList<String> results = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MultiImageSelector.REQUEST_IMAGE && resultCode == RESULT_OK) {
            fName = null;

            mSelectPath = data.getStringArrayListExtra("select_result");


            status.photoResults.clear();
            status.photos.clear();

            results.clear();
            results.addAll(mSelectPath);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("caeraList", results);
            Intent intent = new Intent(this, PictureCorpActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 5);
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("caeraList");

            status.photoResults.clear();
            status.photos.clear();

            results.clear();
            results.addAll(mSelectPath);
            File file = new File(results.get(0));
            uploadHomeworkPic(stuHomeworkId, file);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sends one multipart request to stuHomeworkUpload. The text fields are user_type,
     * studenthomeworkid, student_homework_type fixed at "2", and photo_time in whole seconds, so
     * 12345678 ms becomes 12345. The file is added as img_file. The progress dialog is dismissed
     * on both success and error.
     */
    public void uploadHomeworkPic(String num, File file) {
        showProgressDialog();
        Map<String, RequestBody> params = new HashMap<>();
        params.put("user_type", convertToRequestBody(UserInfoManager.getUserInfo().getUser_type() + ""));
        params.put("studenthomeworkid", convertToRequestBody(num));
        params.put("student_homework_type", convertToRequestBody("2"));
        long time = AppUtils.TimeUtil.currentTimeMS() / 1000L;
        params.put("photo_time", convertToRequestBody(time + ""));

        MultipartBody.Part part = filesToMultipartBodyParts(file);

        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).stuHomeworkUpload(params, part), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object data) {
                // The event carries stuHomeworkId rather than the num argument. The two match here
                // because onActivityResult passes stuHomeworkId as num.
                HomeworkSubmitResultEvent homeworkSubmitResultEvent = new HomeworkSubmitResultEvent();
                homeworkSubmitResultEvent.setHomeworkId(stuHomeworkId);
                EventBus.getDefault().post(homeworkSubmitResultEvent);
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(LessonDetailActivity.this, "提交完成");
            }

            @Override
            public void _onError(int s, String error) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(LessonDetailActivity.this, "提交失败");
            }
        });
    }

    private RequestBody convertToRequestBody(String param) {
        // Each plain form field is sent as a text/plain body.
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    /**
     * Builds one img_file part per file, in list order, using the single-file overload.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            MultipartBody.Part part = filesToMultipartBodyParts(file);
            parts.add(part);
        }
        return parts;
    }

    private MultipartBody.Part filesToMultipartBodyParts(File file) {
        // Always labels the upload image/png, whatever the file's real format, and uses the file's
        // own name as the upload filename.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData("img_file", file.getName(), photoRequestBody);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultRefresh(HomeworkSubmitResultEvent event) {
        mPresenter.loadData(UserInfoManager.getUserInfo().getUser_type() + "", sectionId);
    }
}
