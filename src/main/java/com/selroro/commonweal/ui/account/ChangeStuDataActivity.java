/*
 * Edits one field of a child's profile. Intent extras give the title, the current value and a type
 * string; the value is shown prefilled. On confirm, changeInfo puts the input into the
 * stuChangeInfo argument matching the type, validating phone types first. On success it posts
 * RefreshStuInfoEvent and finishes.
 */
package com.selroro.commonweal.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.event.RefreshStuInfoEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改孩子信息（修改某一个字段）
 */
public class ChangeStuDataActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.change_content_layout)
    LinearLayout changeContentLayout;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_content)
    ClearEditText etContent;

    String titleStr = "";
    String type = "";//修改信息所需参数
    String content = "";

    /**
     * Values compared with type to choose which request argument gets the input.
     */
    public static final String TYPE_CHANGE_STU_NAME = "student_name";
    public static final String TYPE_CHANGE_FATHER_PHONE = "father_phone";
    public static final String TYPE_CHANGE_MOTHER_PHONE = "mother_phone";
    public static final String TYPE_CHANGE_STU_PHONE = "student_phone";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_change_stu_info;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Missing extras make getStringExtra return null, replacing the empty defaults; the
        // TextUtils checks below treat null as empty or unequal.
        Intent intent = getIntent();
        if (intent != null) {
            titleStr = intent.getStringExtra("information_title");
            content = intent.getStringExtra("information_content");
            type = intent.getStringExtra("information_type");
        }
        title.setText(titleStr);
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Puts the cursor after the prefilled text.
            etContent.setSelection(content.length());
        }
        if (TextUtils.equals(type, TYPE_CHANGE_STU_NAME)) {
            // Only the name field is limited, to 8 characters.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                changeInfo();
                break;
        }
    }

    /**
     * 修改孩子信息
     */
    public void changeInfo() {
        // All values start empty and only the one matching type is filled. Example: type
        // father_phone sets fatherPhoneStr, and the name and mother arguments go out as "".
        String stuNameStr = "";
        String fatherPhoneStr = "";
        String motherPhoneStr = "";
        if (TextUtils.equals(type, TYPE_CHANGE_STU_NAME)) {
            stuNameStr = etContent.getText().toString().trim();
        } else if (TextUtils.equals(type, TYPE_CHANGE_FATHER_PHONE)) {
            fatherPhoneStr = etContent.getText().toString().trim();
            // An invalid number toasts and returns before the progress dialog or request.
            if (!AppUtils.RegularUtils.isPhone(fatherPhoneStr)) {
                AppUtils.ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
        } else if (TextUtils.equals(type, TYPE_CHANGE_MOTHER_PHONE)) {
            motherPhoneStr = etContent.getText().toString().trim();
            if (!AppUtils.RegularUtils.isPhone(motherPhoneStr)) {
                AppUtils.ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
        } else if (TextUtils.equals(type, TYPE_CHANGE_STU_PHONE)) {
            etContent.getText().toString().trim();
        }
        // Shown only after validation has passed.
        showProgressDialog();

        // The name goes in the third argument, the father's phone in the seventh and the mother's
        // in the eighth; the rest are fixed empty strings or null.
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class)
                        .stuChangeInfo(UserInfoManager.getUserInfo().getUser_type() + "", "", stuNameStr, "", null, "", fatherPhoneStr, motherPhoneStr, ""),
                new HttpResultSubscriber() {
                    @Override
                    public void onSuccess(Object obj) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new RefreshStuInfoEvent());
                        finish();
                    }

                    @Override
                    public void _onError(int status, String error) {
                        // Errors only close the dialog; no message is shown and the screen stays
                        // open for another try.
                        dismissProgressDialog();
                    }
                });
    }
}
