/*
 * Form for submitting a leave request: the user picks a class, then a lesson within that class,
 * and types a reason. Class and lesson are chosen in SelectClassActivity and SelectLessonActivity,
 * whose results come back through onActivityResult and fill classId, sectionId and classSectionId.
 * commit validates those three ids and the reason in order, sends them through
 * RequestAPI.commitLeave, and on success posts RefreshLeaveList and closes. A lesson can only be
 * picked after a class, and changing the class clears any lesson already chosen.
 */
package com.selroro.commonweal.ui.leave;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.HomeWorkBean;
import com.selroro.commonweal.event.RefreshLeaveList;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class GotoLeaveActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.leave_class_name) TextView leaveClassName;
    @BindView(R.id.leave_lesson_name) TextView leaveLessonName;
    @BindView(R.id.leave_time) TextView leaveTime;
    @BindView(R.id.et_num) TextView etNum;
    @BindView(R.id.leave_reason_et) EditText leaveReasonEt;

    /**
     * Request codes that onActivityResult uses to tell a class-picker result from a lesson-picker
     * result.
     */
    public static int CLASS_REQUEST_CODE = 0;
    public static int LESSON_REQUEST_CODE = 1;
    /**
     * Ids returned by the pickers. classSectionId and sectionId are both set by the lesson picker
     * and are reset together when the class changes.
     */
    String classId;
    String classSectionId;
    String sectionId;
    String reason;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_goto_leave_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        leaveReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Going over 500 characters only shows a toast and does not cut the text, so the
                // counter can read, for example, 501/500.
                if (s.length() > 500) {
                    AppUtils.ToastUtil.showToast(GotoLeaveActivity.this, "最多500字");
                }
                etNum.setText(s.length() + "/500");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.leave_class_name_layout, R.id.leave_lesson_layout,R.id.commit_leave_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.leave_class_name_layout:
                startActivityForResult(new Intent(GotoLeaveActivity.this, SelectClassActivity.class), CLASS_REQUEST_CODE);
                break;
            case R.id.leave_lesson_layout:
                // The lesson picker is given class_id, so a class must be chosen first or the
                // lesson list has nothing to filter by.
                if (TextUtils.isEmpty(classId)) {
                    AppUtils.ToastUtil.showToast(this, "请先选择班级");
                    return;
                }
                Intent lesson = new Intent(GotoLeaveActivity.this, SelectLessonActivity.class);
                lesson.putExtra("class_id", classId);
                startActivityForResult(lesson, LESSON_REQUEST_CODE);
                break;
            case R.id.commit_leave_tv:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks require RESULT_OK and non-null data, so a cancelled picker leaves the
        // previous selection as it was.
        if (requestCode == CLASS_REQUEST_CODE && resultCode == RESULT_OK) {
            if(data != null){
                String newClassId = data.getStringExtra("class_id");
                // TextUtils.equals treats two nulls as equal. On the first pick, a null classId
                // against "12" counts as a change and resets the lesson fields, which are already
                // empty. Re-picking the same class keeps the lesson.
                if (!TextUtils.equals(classId, newClassId)) {
                    sectionId = null;
                    classSectionId = null;
                    leaveLessonName.setTextColor(Color.parseColor("#ff999999"));
                    leaveLessonName.setText("请选择课节");
                    leaveTime.setVisibility(View.GONE);
                }
                classId = newClassId;
                leaveClassName.setTextColor(Color.parseColor("#ff000000"));
                leaveClassName.setText(data.getStringExtra("class_name"));
            }
        }

        // The lesson result fills both ids used by commit and shows the lesson time row, which a
        // class change hides again.
        if (requestCode == LESSON_REQUEST_CODE && resultCode == RESULT_OK) {
            if(data != null){
                leaveTime.setVisibility(View.VISIBLE);
                leaveLessonName.setTextColor(Color.parseColor("#ff666666"));
                sectionId = data.getStringExtra("section_id");
                classSectionId = data.getStringExtra("class_section_id");
                leaveLessonName.setText(data.getStringExtra("section_name"));
                leaveTime.setText(data.getStringExtra("section_time"));
            }
        }
    }

    //提交请假信息
    public void commit() {
        // The checks run in class, lesson, reason order, so the user sees the first missing item
        // only.
        if (TextUtils.isEmpty(classId)) {
            AppUtils.ToastUtil.showToast(this, "请选择班级");
            return;
        }
        if (TextUtils.isEmpty(classSectionId) || TextUtils.isEmpty(sectionId)) {
            AppUtils.ToastUtil.showToast(this, "请选择课节");
            return;
        }

        // The reason is not trimmed, so text made only of spaces passes this check.
        if (TextUtils.isEmpty(leaveReasonEt.getText().toString())) {
            AppUtils.ToastUtil.showToast(this, "请填写请假原因");
            return;
        }
        showProgressDialog();
        RequestAPI api = HttpManager.getInstance().getRequest(RequestAPI.class);
        // appendParam subscribes the commitLeave call to this subscriber, which dismisses the
        // progress dialog on both success and error.
        HttpAppendUtils.appendParam(api.commitLeave(classId, sectionId, classSectionId, leaveReasonEt.getText().toString()), new HttpResultSubscriber<HomeWorkBean>() {
            @Override
            public void onSuccess(HomeWorkBean data) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(GotoLeaveActivity.this, "提交成功");
                // Posting RefreshLeaveList lets subscribed leave lists reload before this screen
                // finishes.
                EventBus.getDefault().post(new RefreshLeaveList());
                finish();
            }

            @Override
            public void _onError(int stateCode, String message) {
                dismissProgressDialog();
                // Errors whose stateCode equals OverallException.OWN_ERROR get no toast here; all
                // other errors show the server message.
                if (stateCode != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(GotoLeaveActivity.this, message);
                }
            }
        });
    }
}
