/*
 * Lets the user pick a student's gender from two image-based checkboxes and submits it to the
 * server. startAction reads the screen title and current gender from the Intent and preselects the
 * matching checkbox, falling back to male when the gender is neither "男" nor "女". A click on
 * either checkbox selects it and clears the other, so one box is always selected. Confirm calls
 * changeInfo, which sends the choice through stuChangeInfo and, on success, posts
 * RefreshStuInfoEvent and closes the screen.
 */
package com.selroro.commonweal.ui.account;

import android.content.Intent;
import android.os.Bundle;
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
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改学生性别
 */

public class ChangeStuGenderActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.checkbox_male)
    ImageView checkboxMale;
    @BindView(R.id.checkbox_female)
    ImageView checkboxFemale;
    @BindView(R.id.gender_select_layout)
    LinearLayout genderSelectLayout;

    /**
     * genderId follows the selected checkbox: "0" for male and "1" for female.
     */
    String titleStr = "";
    /**
     * Raw gender text from the Intent extra; it is null when the extra is absent, and
     * TextUtils.equals treats that as no match, so male is preselected.
     */
    String stuGender = "";
    String genderId = "";

    @Override
    protected int setContentLayout() {
        return R.layout.activity_change_stu_gender_info;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent != null){
            titleStr = intent.getStringExtra("title");
            stuGender = intent.getStringExtra("stuGender");
        }
        title.setText(titleStr);

        if(TextUtils.equals(stuGender,"男")){
            checkboxMale.setSelected(true);
        }else if(TextUtils.equals(stuGender,"女")){
            checkboxFemale.setSelected(true);
        }else{
            checkboxMale.setSelected(true);
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.checkbox_male, R.id.checkbox_female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                changeInfo();
                break;
            case R.id.checkbox_male:
                genderId = "0";
                checkboxFemale.setSelected(false);
                checkboxMale.setSelected(true);
                break;
            case R.id.checkbox_female:
                genderId = "1";
                checkboxFemale.setSelected(true);
                checkboxMale.setSelected(false);
                break;
            default:
                break;
        }
    }

    public void changeInfo() {
        // genderId is derived from the checkbox state rather than taken from the field, so
        // confirming without touching a checkbox still sends the preselected value: a student
        // passed in as "女" has the female box selected and sends "1".
        genderId = checkboxFemale.isSelected() ? "1" : "0";
        showProgressDialog();

        RequestAPI callApi = HttpManager.getInstance().getRequest(RequestAPI.class);
        // Only the first argument (the user type as a string) and the fifth (genderId) are filled;
        // every other stuChangeInfo parameter is sent as an empty string.
        HttpAppendUtils.appendParam(callApi.stuChangeInfo(UserInfoManager.getUserInfo().getUser_type()+"","","","",genderId,"","","",""), new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new RefreshStuInfoEvent());
                finish();
            }

            // On failure the dialog closes but the screen stays open with the current selection,
            // so confirm can be pressed again.
            @Override
            public void _onError(int error,String errorStr) {
                dismissProgressDialog();
            }
        });
    }

}
