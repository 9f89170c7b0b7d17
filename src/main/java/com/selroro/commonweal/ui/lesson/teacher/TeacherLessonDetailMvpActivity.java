/*
 * Shows one lesson section to a teacher: its time, titles and class name, plus one card each for
 * in-class work and homework. startAction reads the section id from the launching Intent and asks
 * the presenter for details. The presenter then calls back lessonInfo, loadHomeworkContent /
 * loadClassworkContent or their empty variants, and showDialog/hideDialog. Each list row gets
 * colours and a button from its submit and correct counts. The button opens
 * TeacherCorrectListMvpActivity for that assignment. A CorrectingResultEvent makes the screen ask
 * the presenter for the same section again.
 */
package com.selroro.commonweal.ui.lesson.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.TeacherLessonDetailData;
import com.selroro.commonweal.event.CorrectingResultEvent;
import com.selroro.commonweal.mvp.contract.TeacherLessonDetailContract;
import com.selroro.commonweal.mvp.model.TeacherLessonDetailModel;
import com.selroro.commonweal.mvp.presenter.TeacherLessonDetailPresenter;
import com.selroro.commonweal.ui.correct.TeacherCorrectListMvpActivity;
import com.selroro.framework.mvp.BaseMVPActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师 详情
 */
public class TeacherLessonDetailMvpActivity extends BaseMVPActivity<TeacherLessonDetailPresenter,
        TeacherLessonDetailModel> implements TeacherLessonDetailContract.View {

    //title
    @BindView(R.id.app_bar_title_tv)
    TextView titleTv;
    //返回
    @BindView(R.id.app_bar_left_icon_imv)
    ImageView leftImv;
    //上课时间
    @BindView(R.id.lesson_time)
    TextView lessonTimeTv;
    //上课标题
    @BindView(R.id.lesson_name_tv)
    TextView lessonTitleTv;
    //上课描述
    @BindView(R.id.lesson_content_tv)
    TextView lessonDescTv;
    //课堂作业
    @BindView(R.id.lesson_detail_homework_card)
    View homeworkView;
    //课后作业
    @BindView(R.id.lesson_detail_classwork_card)
    View classworkView;
    //课堂作业列表
    @BindView(R.id.lesson_detail_classwork_item_view)
    LinearLayout classworkContentView;
    //课后作业列表
    @BindView(R.id.lesson_detail_homework_item_view)
    LinearLayout homeworkContentView;
    //班级名称
    @BindView(R.id.class_name)
    TextView classNameTv;
    //班级id
    private String classSectionId;
    //课程形式
    private int courseStyle;

    /**
     * Stays null until startAction runs, so the load methods below depend on startAction having
     * been called first.
     */
    LayoutInflater inflater = null;
    @Override
    protected int setContentLayout() {
        return R.layout.activity_teacher_lesson_detail_mvp;
    }
    /**
     * The title, back icon and inflater are set up before the request, so the presenter's
     * callbacks find them ready.
     */
    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("详情");
        leftImv.setImageResource(R.mipmap.back_black_img);
        leftImv.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(this);

        Intent intent = getIntent();
        // If the Intent lacks this extra, classSectionId is null and that null goes on to the
        // presenter and to every later refresh.
        classSectionId = intent.getStringExtra("class_section_id");
        mPresenter.getLessonDetail(classSectionId);
    }

    /**
     * Only the back icon is routed here. The id check keeps the method ready for more ids in the
     * annotation list.
     */
    @OnClick({R.id.app_bar_left_icon_imv})
    void onClicks(View v){
        int id = v.getId();
        if (id == R.id.app_bar_left_icon_imv){
            onKeyBack();
        }
    }
    /**
     * 结果通知
     * @param txt
     */
    @Override
    public void showHintToast(String txt) {

    }

    /**
     * 基本信息
     */
    @Override
    public void lessonInfo(String courseTitle, String time, String sectionTitle, String teacherName, String coachCount, String coursewareCount, String classworkCount, String classworkSubmitCount, String classworkCorrectCount, String homeworkCount, String homeworkSubmitCount, String homeworkCorrectCount, String className, int courseStyle, int isPrivate) {
        // Kept in a field so the row click handlers read the most recent value when tapped, not
        // the value at the time the row was built.
        this.courseStyle = courseStyle;
        lessonTimeTv.setText(time);
        // setFakeBoldText makes the paint draw the time text bold without a bold typeface.
        lessonTimeTv.getPaint().setFakeBoldText(true);
        lessonTitleTv.setText(courseTitle);
        lessonDescTv.setText(sectionTitle);
        classNameTv.setText(className);
    }

    /**
     * 展示 作业列表
     * @param homeworkLists
     */
    @Override
    public void loadHomeworkContent(List<TeacherLessonDetailData.HomeworkList> homeworkLists) {
        // The card is shown again on every load because emptyHomework may have hidden it on an
        // earlier load.
        homeworkView.setVisibility(View.VISIBLE);
        // Old rows are removed first, so a refresh after a CorrectingResultEvent replaces the list
        // rather than adding to it.
        homeworkContentView.removeAllViews();
        View item = null;
        TextView itemTopicName = null;
        TextView itemSubmitCount = null;
        TextView itemCorrectCount = null;
        View itemButtonLine = null;
        TextView itemButtonText = null;
        // An empty list leaves the card visible with no rows. Hiding the card is left to
        // emptyHomework.
        for (int i = 0; i < homeworkLists.size(); i++) {
            TeacherLessonDetailData.HomeworkList homeworkList = homeworkLists.get(i);
            int j = i + 1;
            // With a null parent the item's root layout attributes are not applied. The
            // LinearLayout's defaults decide the row's size when addView is called.
            item = inflater.inflate(R.layout.item_lesson_detail_homework_layout, null);
            homeworkContentView.addView(item);

            itemTopicName = (TextView) item.findViewById(R.id.item_lesson_homework_title);
            itemSubmitCount = (TextView) item.findViewById(R.id.item_lesson_homework_submit_count_tv);
            itemCorrectCount = (TextView) item.findViewById(R.id.item_lesson_homework_correct_count_tv);
            itemButtonLine = item.findViewById(R.id.item_lesson_homework_button_line_view);
            itemButtonText = (TextView) item.findViewById(R.id.item_lesson_homework_button_tv);

            // Rows are numbered from 1, so the first item's title is 练习1：followed by its title.
            itemTopicName.setText("练习" + j + "：" + homeworkList.getTitle());
            // The counts arrive as strings and are shown unchanged. They are parsed only to choose
            // colours below.
            itemSubmitCount.setText(homeworkList.getHomework_count().getSubmit_count());
            itemCorrectCount.setText(homeworkList.getHomework_count().getCorrect_count());

            /**
             * 1.如果 作业数为0 批改数为0，批改数字 和 作业数字 都显示红色，没有按钮
             * 2.如果 作业数大于批改数，作业数字显示灰色，批改数字显示红色，有去批改按钮
             * 3.否则 数字都显示灰色，有查看按钮
             */
            if(
                    Integer.parseInt(homeworkList.getHomework_count().getSubmit_count())== 0 &&
                    Integer.parseInt(homeworkList.getHomework_count().getCorrect_count())== 0
            ){
                // Both counts are 0, so both numbers are red and the button is hidden; INVISIBLE
                // keeps the divider's space while GONE removes the button's. Integer.parseInt
                // throws on a null or non-numeric count, which stops the whole list from building.
                itemSubmitCount.setTextColor(Color.parseColor("#ff0000"));
                itemCorrectCount.setTextColor(Color.parseColor("#ff0000"));
                itemButtonLine.setVisibility(View.INVISIBLE);
                itemButtonText.setVisibility(View.GONE);
            } else if (
                    Integer.parseInt(homeworkList.getHomework_count().getSubmit_count()) >
                    Integer.parseInt(homeworkList.getHomework_count().getCorrect_count())){
                // Example: submit 5 and correct 3 lands here, giving a grey 5, a red 3 and the 去批改
                // button.
                itemSubmitCount.setTextColor(Color.parseColor("#666666"));
                itemCorrectCount.setTextColor(Color.parseColor("#ff0000"));
                itemButtonLine.setVisibility(View.VISIBLE);
                itemButtonText.setVisibility(View.VISIBLE);
                itemButtonText.setText("去批改");
            } else {
                // Reached when correct is equal to or greater than submit, for example 3 and 3, or
                // 0 submitted with 2 corrected. Both numbers turn grey and the button reads 查看.
                itemSubmitCount.setTextColor(Color.parseColor("#666666"));
                itemCorrectCount.setTextColor(Color.parseColor("#666666"));
                itemButtonLine.setVisibility(View.VISIBLE);
                itemButtonText.setVisibility(View.VISIBLE);
                itemButtonText.setText("查看");
            }
            // The assignment id is stored on the button itself, so one shared kind of listener can
            // find which row was tapped.
            itemButtonText.setTag(homeworkList.getClasseshomeworkid());
            // The listener is attached even when the button is GONE. A hidden button cannot be
            // tapped, so it has no effect then.
            itemButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes getClasseshomeworkid returns a String.
                    String homeworkId = (String) v.getTag();
                    Map<String, String> pramas = new HashMap<>();
                    pramas.put("class_homework_id",homeworkId);
                    // courseStyle is sent as its decimal string, for example 2 becomes "2".
                    pramas.put("lesson_type",courseStyle+"");
                    //批阅作业列表
                    startActivity(TeacherCorrectListMvpActivity.class,pramas,null);
                }
            });
        }
    }

    @Override
    public void loadClassworkContent(List<TeacherLessonDetailData.HomeworkList> classworkLists) {
        classworkView.setVisibility(View.VISIBLE);
        classworkContentView.removeAllViews();
        View item = null;
        TextView itemTopicName = null;
        TextView itemSubmitCount = null;
        TextView itemCorrectCount = null;
        View itemButtonLine = null;
        TextView itemButtonText = null;
        for (int i = 0; i < classworkLists.size(); i++) {
            TeacherLessonDetailData.HomeworkList homeworkList = classworkLists.get(i);
            int j = i + 1;
            item = inflater.inflate(R.layout.item_lesson_detail_homework_layout, null);
            // Added to classworkContentView, so the same row layout shows under the classwork card
            // here.
            classworkContentView.addView(item);

            itemTopicName = (TextView) item.findViewById(R.id.item_lesson_homework_title);
            itemSubmitCount = (TextView) item.findViewById(R.id.item_lesson_homework_submit_count_tv);
            itemCorrectCount = (TextView) item.findViewById(R.id.item_lesson_homework_correct_count_tv);
            itemButtonLine = item.findViewById(R.id.item_lesson_homework_button_line_view);
            itemButtonText = (TextView) item.findViewById(R.id.item_lesson_homework_button_tv);

            itemTopicName.setText("练习" + j + "：" + homeworkList.getTitle());
            itemSubmitCount.setText(homeworkList.getHomework_count().getSubmit_count());
            itemCorrectCount.setText(homeworkList.getHomework_count().getCorrect_count());

            /**
             * 1.如果 作业数为0 批改数为0，批改数字 和 作业数字 都显示红色，没有按钮
             * 2.如果 作业数大于批改数，作业数字显示灰色，批改数字显示红色，有去批改按钮
             * 3.否则 数字都显示灰色，有查看按钮
             */
            if(
                    Integer.parseInt(homeworkList.getHomework_count().getSubmit_count())== 0 &&
                            Integer.parseInt(homeworkList.getHomework_count().getCorrect_count())== 0
                    ){
                itemSubmitCount.setTextColor(Color.parseColor("#ff0000"));
                itemCorrectCount.setTextColor(Color.parseColor("#ff0000"));
                itemButtonLine.setVisibility(View.INVISIBLE);
                itemButtonText.setVisibility(View.GONE);
            } else if (
                    Integer.parseInt(homeworkList.getHomework_count().getSubmit_count()) >
                            Integer.parseInt(homeworkList.getHomework_count().getCorrect_count())){
                itemSubmitCount.setTextColor(Color.parseColor("#666666"));
                itemCorrectCount.setTextColor(Color.parseColor("#ff0000"));
                itemButtonLine.setVisibility(View.VISIBLE);
                itemButtonText.setVisibility(View.VISIBLE);
                itemButtonText.setText("去批改");
            } else {
                itemSubmitCount.setTextColor(Color.parseColor("#666666"));
                itemCorrectCount.setTextColor(Color.parseColor("#666666"));
                itemButtonLine.setVisibility(View.VISIBLE);
                itemButtonText.setVisibility(View.VISIBLE);
                itemButtonText.setText("查看");
            }
            // Each row's button keeps its own assignment id as a tag, so tapping any row opens the
            // correct list for that row only.
            itemButtonText.setTag(homeworkList.getClasseshomeworkid());
            itemButtonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String homeworkId = (String) v.getTag();
                    Map<String, String> pramas = new HashMap<>();
                    pramas.put("class_homework_id",homeworkId);
                    pramas.put("lesson_type",courseStyle+"");
                    //批阅作业列表
                    startActivity(TeacherCorrectListMvpActivity.class,pramas,null);
                }
            });
        }
    }

    /**
     * 课后练习 空视图
     */
    @Override
    public void emptyClasswork() {
        // Hides the card bound to lesson_detail_classwork_card. A later loadClassworkContent shows
        // it again.
        classworkView.setVisibility(View.GONE);
    }

    /**
     * 课堂练习 空视图
     */
    @Override
    public void emptyHomework() {
        // Hides the card bound to lesson_detail_homework_card. A later loadHomeworkContent shows
        // it again.
        homeworkView.setVisibility(View.GONE);
    }

    @Override
    public void showDialog() {
        // Called by the presenter while a request is running. The dialog itself is handled by the
        // base activity.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        dismissProgressDialog();
    }

    /**
     * 批改结果提交后刷新
     * @param correctingResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultRefresh(CorrectingResultEvent correctingResultEvent){
        // Runs on the main thread for each CorrectingResultEvent delivered to this activity. It
        // requests the same section again, and the load methods clear and rebuild both lists.
        mPresenter.getLessonDetail(classSectionId);
    }
}
