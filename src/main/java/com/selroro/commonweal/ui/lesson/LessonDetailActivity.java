/*
 * Shows one lesson's details, lets the user correct its attendance count, rate the lesson with
 * stars and tags, and open that lesson's homework screens. startAction reads the section id and
 * lesson type from the intent, builds the static views and the app bar, then calls loadData.
 * loadData fills the views from the server response and ends in initCommentView, which either
 * shows an existing rating or fetches the tag choices through getEvaluateItem. Editing attendance,
 * submitting a rating and a RefreshPageData event each call loadData again, so the screen is
 * always redrawn from a fresh server response.
 */
package com.selroro.commonweal.ui.lesson;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.EditStuNumBean;
import com.selroro.commonweal.bean.EvaluateBean;
import com.selroro.commonweal.bean.TeacherLessonDetailData;
import com.selroro.commonweal.event.RefreshPageData;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.homework.HomeWorkCommitActivity;
import com.selroro.commonweal.ui.homework.HomeWorkListActivity;
import com.selroro.commonweal.ui.photo.MultiImageSelector;
import com.selroro.commonweal.widgets.AppBarStateChangeListener;
import com.selroro.commonweal.widgets.EditNumDialog;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.images.MyPlaceDrawable;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.network.response.ResponseEntity;
import com.selroro.framework.tools.AppUtils.TimeUtil;
import com.selroro.framework.tools.AppUtils.ToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nex3z.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonDetailActivity extends BaseActivity {

    @BindView(R.id.app_bar_title_tv)
    TextView appbarTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tool_bar_content_llt)
    LinearLayout toolBarContentView;
    @BindView(R.id.appbar_layout_view)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.lesson_img)
    ImageView lessonImg;
    @BindView(R.id.lesson_comment_layout)
    LinearLayout lessonCommentLayout;
    @BindView(R.id.lesson_type_tv)
    TextView lessonType;
    @BindView(R.id.lesson_name_tv)
    TextView lessonNameTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.lesson_level_tv)
    TextView lessonLevelTv;
    @BindView(R.id.attendance_num_btn)
    TextView attendanceNumBtn;
    @BindView(R.id.attendance_num_tv)
    TextView stuNum;
    @BindView(R.id.class_level_tv)
    TextView classNameTv;
    @BindView(R.id.class_year_tv)
    TextView classYearTv;
    @BindView(R.id.homework_content_tv)
    TextView homeworkContentTv;
    @BindView(R.id.tart_time_layout)
    LinearLayout tartTimeLayout;
    @BindView(R.id.homework_layout)
    LinearLayout homeworkLayout;

    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.uncomment_layout)
    LinearLayout unCommentLayout;
    @BindView(R.id.star)//评星
    XLHRatingBar star;
    @BindView(R.id.comment_flow_layout)
    TagFlowLayout commentFlowLayout;
    @BindView(R.id.edit_star)
    XLHRatingBar editStar;
    @BindView(R.id.commit_comment_tv)
    TextView commitCommentTv;
    @BindView(R.id.commented_flow_layout)
    FlowLayout commentedFlowLayout;

    /**
     * Tag choices fetched by getEvaluateItem; the same list backs tagAdapter, and uploadData
     * indexes it with the positions kept in tagIds, so those positions only make sense against the
     * list as currently loaded.
     */
    List<EvaluateBean> evaluateList = new ArrayList<>();
    TagAdapter tagAdapter;
    /**
     * Placeholder drawable id, set in initAppBar and shown in lessonImg until Glide loads the
     * lesson thumbnail.
     */
    int loadingRes = -1;

    String lessonTitle = "";
    String lessonTypeStr = "";
    String classSectionId;
    /**
     * Id of the first listed homework, or "-1" when the response has none; it is passed as
     * "student_homework_id" to both homework screens.
     */
    String homeWrokId = "";
    /**
     * Filled from the response's class info in loadData and forwarded as "class_id" to the
     * homework screens; it stays "" until the first load succeeds.
     */
    String classId = "";

    EditNumDialog editNumDialog;

    @BindView(R.id.submit_count)
    TextView submitCount;//提交人数
    @BindView(R.id.correct_count)
    TextView correctCount;//批改人数
    @BindView(R.id.homework_linear_layout)
    LinearLayout homeworkLinearLayout;//作业列表
    @Override
    protected int setContentLayout() {
        return R.layout.lesson_detail_activity_layout;
    }

    @OnClick({R.id.attendance_num_btn,R.id.commit_comment_tv,R.id.homework_list_tv,R.id.upload_homework_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.commit_comment_tv:
                uploadData();
                break;
            case R.id.attendance_num_btn:
                // The dialog is created in initView, which startAction runs before any click can
                // arrive.
                editNumDialog.show();
                break;
            case R.id.homework_list_tv:
                Intent intent = new Intent(LessonDetailActivity.this,HomeWorkListActivity.class);
                intent.putExtra("student_homework_id",homeWrokId);
                intent.putExtra("class_id",classId);
                startActivity(intent);
                break;
            case R.id.upload_homework_tv:
                Intent commitIntent = new Intent(LessonDetailActivity.this,HomeWorkCommitActivity.class);
                commitIntent.putExtra("student_homework_id",homeWrokId);
                commitIntent.putExtra("class_id",classId);
                startActivity(commitIntent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void startAction(Bundle savedInstanceState) {
        classSectionId = getIntent().getStringExtra("class_section_id");
        lessonTypeStr = getIntent().getStringExtra("lessonType");
        initView();
        initAppBar();
        loadData();
    }

    public void initView(){
        // When the lesson type extra is "4", homework, the attendance button and the rating block
        // are hidden and the count starts at "0人"; initCommentView keeps the rating block hidden
        // for this type after every load.
        if(TextUtils.equals(lessonTypeStr,"4")){
            stuNum.setText("0人");
            homeworkLayout.setVisibility(View.GONE);
            attendanceNumBtn.setVisibility(View.GONE);
            lessonCommentLayout.setVisibility(View.GONE);
        }else {
            homeworkLayout.setVisibility(View.VISIBLE);
            attendanceNumBtn.setVisibility(View.VISIBLE);
        }
        editNumDialog = new EditNumDialog(this);
        editNumDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry only shows a toast and leaves the dialog open; any other text is
                // sent to the server as-is by editStuNum.
                if(TextUtils.isEmpty(editNumDialog.getEditText())){
                    ToastUtil.showToast(LessonDetailActivity.this,"请输入出勤人数");
                }else {
                    editStuNum(editNumDialog.getEditText());
                }
            }
        });
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Each EvaluateBean becomes one inflated label showing its name; the label's position in
        // the flow layout equals its index in evaluateList.
        tagAdapter = new TagAdapter<EvaluateBean>(evaluateList) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position,EvaluateBean t) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_lable_layout,
                        commentFlowLayout, false);
                tv.setText(t.name);
                return tv;
            }
        };
        commentFlowLayout.setAdapter(tagAdapter);
        commentFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The listener hands over the full current selection, so the set is replaced
                // rather than merged; deselecting every tag leaves tagIds empty.
                tagIds.clear();
                tagIds.addAll(selectPosSet);
            }
        });
    }

    private void initAppBar() {
        // The default drawable is shown immediately so the header is not blank while the detail
        // request runs.
        loadingRes = MyPlaceDrawable.getinstens().getDefaultDrawableId();
        lessonImg.setImageResource(loadingRes);

        toolbar.setTitle("");
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded and fully collapsed states change the toolbar;
                // intermediate states keep whatever icon and visibility were set last. Expanded
                // hides the toolbar title row, which is shown again once the header collapses.
                if (state == State.EXPANDED) {
                    toolbar.setNavigationIcon(R.mipmap.correcting_back_icon);
                    toolBarContentView.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    toolbar.setNavigationIcon(R.mipmap.back_black_img);
                    toolBarContentView.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 设置返回按钮
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private ArrayList<String> results = new ArrayList<>();

    /**
     * Asks for storage, phone-state and camera permissions through Acp; only when all are granted
     * does it open the multi-image selector.
     */
    private void pickImage() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA)
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        MultiImageSelector selector = MultiImageSelector.create(LessonDetailActivity.this);
                        selector.showCamera(true); // show camera
                        selector.count(9); // max select image amount
                        selector.multi(); // multi mode
                        // Up to 9 images can be chosen, with the entries already in results passed
                        // in as the starting selection; the picker reports back under
                        // MultiImageSelector.REQUEST_IMAGE.
                        selector.origin(results); // original select data set
                        selector.start(LessonDetailActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(LessonDetailActivity.this,"权限被拒绝");
                    }
                });

    }


    /**
     * Requests the lesson detail for classSectionId with the fixed argument "3" and the current
     * user's type, then fills the whole screen; the progress dialog is dismissed on both success
     * and error.
     */
    public void loadData(){
        showProgressDialog();
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).classesGetLessonDetail(classSectionId,"3",""+ UserInfoManager.getUserInfo().getUser_type()), new HttpResultSubscriber<TeacherLessonDetailData>() {
            @Override
            public void onSuccess(TeacherLessonDetailData data) {
                dismissProgressDialog();
                // A null body just stops after hiding the progress dialog, leaving the previous
                // content on screen.
                if(data == null){
                    return;
                }
                lessonTitle = data.getSection_info().getTitle();
                classId = ""+data.getClasses_info().getClassesid();
                appbarTitleTv.setText(lessonTitle);
                Glide.with(LessonDetailActivity.this).load(data.getSection_info().getSection_thumb_url()).error(R.drawable.default_loading_img).into(lessonImg);
                lessonNameTv.setText(data.getSection_info().getTitle());
                lessonLevelTv.setText(data.getCourse_info().getTitle());
                classNameTv.setText(data.getClasses_info().getSname());
                // An empty year still shows the label with nothing after it, rather than "年" on
                // its own.
                if(!TextUtils.isEmpty(data.getClasses_info().getYear())) {
                    classYearTv.setText("入学年份："+data.getClasses_info().getYear()+"年");
                } else {
                    classYearTv.setText("入学年份：");
                }

                // The attendance text falls back to "0人" when the server sends no count, so the
                // field never shows only "人".
                if (TextUtils.isEmpty(data.getOnline_join_count())) {
                    stuNum.setText("0人");
                } else {
                    stuNum.setText(data.getOnline_join_count() + "人");
                }

                // Only the first entry of the homework list is used; with no list or an empty one
                // the id becomes "-1", the title shows "无" and the homework list block is hidden.
                if(data.getOnlinehomework() != null
                        && data.getOnlinehomework().getHomework_list() != null
                        && data.getOnlinehomework().getHomework_list().size()> 0) {
                    homeWrokId = data.getOnlinehomework().getHomework_list().get(0).getClasseshomeworkid();
                    homeworkContentTv.setText(data.getOnlinehomework().getHomework_list().get(0).getTitle());
                } else {
                    homeWrokId = "-1";
                    homeworkContentTv.setText("无");
                    homeworkLinearLayout.setVisibility(View.GONE);
                }
                // A course_style of 1 gets the orange "双师课程" badge; every other value, including
                // 2, gets the blue "自主课程" badge.
                if(data.getCourse_style() == 1){
                    lessonType.setText("双师课程");
                    lessonType.setTextColor(Color.parseColor("#FFFA641D"));
                    lessonType.setBackground(getResources().getDrawable(R.drawable.lesson_type_bg));
                }else {
                    lessonType.setText("自主课程");
                    lessonType.setTextColor(Color.parseColor("#FF2F81E1"));
                    lessonType.setBackground(getResources().getDrawable(R.drawable.lesson_type2_bg));
                }
                // The submit count is set only when the first homework carries a count object, and
                // the corrected count only when the homework block exists; otherwise each keeps
                // its earlier text.
                if(data.getOnlinehomework() != null
                        && data.getOnlinehomework().getHomework_list() != null && data.getOnlinehomework().getHomework_list().size() > 0 && data.getOnlinehomework().getHomework_list().get(0).getHomework_count() != null) {
                    submitCount.setText(data.getOnlinehomework().getHomework_list().get(0).getHomework_count().getSubmit_count() + "");//提交人数
                }
                if (data.getOnlinehomework() != null) {
                    correctCount.setText(data.getOnlinehomework().getCorrect_count()+"");//批改人数
                }

                // The start and end timestamps give three parts: the start day as "M月d日", the
                // result of timeStampToLastDays for the start, and an "HH:mm-HH:mm" range; they
                // are joined with single spaces.
                String startTime = TimeUtil.timeStampFormat(data.getSection_info().getSection_status().getStime(),"M月d日");

                String weekDay = TimeUtil.timeStampToLastDays(data.getSection_info().getSection_status().getStime());

                String time = TimeUtil.timeStampFormat(data.getSection_info().getSection_status().getStime(),"HH:mm")+
                        "-"+TimeUtil.timeStampFormat(data.getSection_info().getSection_status().getEtime(),"HH:mm");

                String formatTime = startTime+" "+weekDay+" "+time;

                startTimeTv.setText(formatTime);
                lessonNameTv.getPaint().setFakeBoldText(true);
                startTimeTv.getPaint().setFakeBoldText(true);
                // Must run after the fields above are set, because it decides whether to show the
                // saved rating or load the tag choices.
                initCommentView(data);
            }

            @Override
            public void _onError(int status, String message) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(getBaseContext(), message);
                }
            }
        });
    }

    /**
     * Fetches the tag choices for a new rating, replaces evaluateList, refreshes the adapter and
     * switches from the read-only block to the editable one; a null result or an error changes
     * nothing.
     */
    public void getEvaluateItem(){
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).getEvaluate(), new HttpResultSubscriber<ArrayList<EvaluateBean>>() {
            @Override
            public void onSuccess(ArrayList<EvaluateBean> result) {
                if(result != null){
                    evaluateList.clear();
                    evaluateList.addAll(result);
                    tagAdapter.notifyDataChanged();
                    commentLayout.setVisibility(View.GONE);
                    unCommentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void _onError(int status, String message) {

            }
        });
    }


    /**
     * Sends the new attendance count for this section; on success it reloads the lesson so the new
     * count is shown.
     */
    public void editStuNum(String count){
        showProgressDialog();
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).updateJoinNum(classSectionId,count), new HttpResultSubscriber<EditStuNumBean>() {
            @Override
            public void onSuccess(EditStuNumBean bean) {
                editNumDialog.dismiss();
                dismissProgressDialog();
                loadData();
            }

            @Override
            public void onNext(ResponseEntity<EditStuNumBean> t) {
                super.onNext(t);
            }

            @Override
            public void _onError(int errorNo, String strMsg) {
                editNumDialog.dismiss();
                dismissProgressDialog();
                // The dialog and progress indicator are closed on any error, but errors with code
                // OverallException.OWN_ERROR show no toast.
                if(errorNo != OverallException.OWN_ERROR) {
                    ToastUtil.showToast(getBaseContext(), strMsg);
                }
            }
        });
    }

    //label
    private TextView buildNormalLabel(String item) {
        // Builds one read-only tag for an already submitted rating: 14sp grey text on the label
        // background with 11dp left and right and 3dp top and bottom padding.
        TextView tv = new TextView(this);
        tv.setText(item);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#ff999999"));
        tv.setPadding((int) dpToPx(11f), (int) dpToPx(3f), (int) dpToPx(11f), (int) dpToPx(3f));
        tv.setBackgroundResource(R.drawable.label_bg);
        return tv;
    }

    /**
     * Turns dp into pixels using the screen density; at a density of 2.0, 11dp gives 22.0, and the
     * caller's int cast drops any fraction.
     */
    private float dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * Positions of the tags currently selected in commentFlowLayout, replaced on every selection
     * change and read by uploadData.
     */
    Set<Integer> tagIds = new HashSet<>();

    /**
     * Decides which rating view to show: hidden for lesson type "4" or course_style 2, the saved
     * rating when star is above 0, and otherwise the editable form after getEvaluateItem returns.
     */
    public void initCommentView(TeacherLessonDetailData data) {
        if(TextUtils.equals(lessonTypeStr,"4")
                ||data.getCourse_style() == 2) {
            lessonCommentLayout.setVisibility(View.GONE);
        } else {
            lessonCommentLayout.setVisibility(View.VISIBLE);
            if (data.getStar() > 0) {//已评星，显示评星界面
                commentLayout.setVisibility(View.VISIBLE);
                unCommentLayout.setVisibility(View.GONE);
                star.setCountSelected(data.getStar());
                // Old labels are removed first so that repeated loads do not stack duplicate tags.
                commentedFlowLayout.removeAllViews();
                for (int i = 0; i < data.getEvaluate().size(); i++) {
                    TextView textView = buildNormalLabel(data.getEvaluate().get(i).trim());
                    commentedFlowLayout.addView(textView);
                }
            } else {//获取评价项
                getEvaluateItem();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshData(RefreshPageData event){
        loadData();
    }

    /**
     * Checks that at least one star is chosen, then submits the star count with the selected tag
     * ids and reloads on success so the saved rating view replaces the form.
     */
    public void uploadData() {
        String typeIds = "";
        if(tagIds.size() == 0) {
            typeIds = "";
        } else {
            for (int id : tagIds) {
                // Every id gets a leading comma, so positions whose eva_id values are 5 and 9 give
                // ",5,9" (or ",9,5", since HashSet iteration order is not fixed); no tags gives
                // "".
                typeIds += "," + evaluateList.get(id).eva_id;
            }
        }

        // Zero stars stops the submission with a toast; tags alone are never sent.
        if(editStar.getCountSelected() == 0) {
            ToastUtil.showToast(this, "请填写星级");
            return;
        }

        Log.e("dimension","dimension="+typeIds);

        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).commitEvaluate(classSectionId, editStar.getCountSelected(), typeIds), new HttpResultSubscriber<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showToast(getBaseContext(), "提交成功");
                // Reloading brings back a star value above 0, so initCommentView switches to the
                // read-only rating block.
                loadData();
            }

            @Override
            public void _onError(int status, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(getBaseContext(), message);
                }
            }
        });
    }

}
