/*
 * Lets a logged-in user change their password. changePass trims and validates three fields, passes
 * old and new through MD5Util.encode and picks the endpoint by user type. On success it posts
 * PageNavEvents, clears the stored user info and finishes; on error it only shows a failure toast.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.obj.event.PageNavEvent;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.MD5Util;
import com.selroro.framework.tools.filters.BanSpaceInputFilter;

import org.greenrobot.eventbus.EventBus;

/**
 * 家长、老师修改密码
 */
public class ChangePswActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_input_pass)
    ClearEditText etInputPass;
    @BindView(R.id.et_input_new_pass)
    ClearEditText etInputNewPass;
    @BindView(R.id.et_input_pass_again)
    ClearEditText etInputPassAgain;
    @BindView(R.id.sure_btn)
    TextView sureBtn;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Spaces are refused while typing in the old-password and confirmation fields.
        etInputPass.setFilters(new InputFilter[]{new BanSpaceInputFilter()});
        etInputPassAgain.setFilters(new InputFilter[]{new BanSpaceInputFilter()});

    }

    @OnClick({R.id.iv_back, R.id.sure_btn})
    public void onClick(View view) {
        // Both bound ids route here; back finishes at once without a request.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sure_btn:
                changePass();
                break;
        }
    }

    /**
     * 家长、老师修改密码接口
     */
    public void changePass() {
        // Trimming drops leading and trailing spaces, so input made only of spaces counts as empty
        // below.
        String oldPassword = etInputPass.getText().toString().trim();
        String newPassword = etInputNewPass.getText().toString().trim();
        String confirmPassword = etInputPassAgain.getText().toString().trim();
        // Checks run in order and the first failure toasts and returns before any request: empty
        // old, empty new, mismatch, then length. Example: "abc1234" twice passes the mismatch
        // check but fails on 7 < 8.
        if (TextUtils.isEmpty(oldPassword)) {
            AppUtils.ToastUtil.showToast(getBaseContext(), "请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            AppUtils.ToastUtil.showToast(getBaseContext(), "请输入新密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            AppUtils.ToastUtil.showToast(getBaseContext(), "两次输入的密码不一致");
            return;
        }
        if (newPassword.length() < 8) {
            AppUtils.ToastUtil.showToast(getBaseContext(), "密码长度少于8位");
            return;
        }
        // Shown before the request and dismissed in both callbacks.
        showProgressDialog();
        HttpManager instance = HttpManager.getInstance();
        // User type 2 calls stuChangePass and type 6 calls classesChangePass; the type is also
        // sent as a string argument.
        if (2 == UserInfoManager.getUserInfo().getUser_type()) {  //家长
            HttpAppendUtils.appendParam(instance.getRequest(RequestAPI.class).stuChangePass(MD5Util.encode(oldPassword), MD5Util.encode(newPassword), UserInfoManager.getUserInfo().getUser_type() + ""),
                    new HttpResultSubscriber<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo response) {
                            dismissProgressDialog();
                            AppUtils.ToastUtil.showToast(getBaseContext(), "修改成功");
                            EventBus.getDefault().post(new PageNavEvent(0, SettingActivity.class));
                            // User info is cleared only after the navigation events have been
                            // posted.
                            UserInfoManager.clearUserInfo();
                            ChangePswActivity.this.finish();
                        }

                        @Override
                        public void _onError(int status, String error) {
                            // Status and server message are ignored; only a fixed failure toast
                            // appears and the activity stays open.
                            dismissProgressDialog();
                            AppUtils.ToastUtil.showToast(getBaseContext(), "修改失败");
                        }
                    });
        } else if (6 == UserInfoManager.getUserInfo().getUser_type()) {  //老师
            HttpAppendUtils.appendParam(instance.getRequest(RequestAPI.class).classesChangePass(MD5Util.encode(oldPassword), MD5Util.encode(newPassword), UserInfoManager.getUserInfo().getUser_type() + ""),
                    new HttpResultSubscriber<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo response) {
                            dismissProgressDialog();
                            AppUtils.ToastUtil.showToast(getBaseContext(), "修改成功");
                            EventBus.getDefault().post(new PageNavEvent(0, SettingActivity.class));
                            // The teacher branch posts two more navigation events naming
                            // ClassesLessonListActivity and LoginActivity beyond the settings one.
                            EventBus.getDefault().post(new PageNavEvent(2, ClassesLessonListActivity.class, LoginActivity.class));
                            EventBus.getDefault().post(new PageNavEvent(0, ClassesLessonListActivity.class));
                            UserInfoManager.clearUserInfo();
                            ChangePswActivity.this.finish();
                        }

                        @Override
                        public void _onError(int status, String error) {
                            dismissProgressDialog();
                            AppUtils.ToastUtil.showToast(getBaseContext(), "修改失败");
                        }
                    });
        }
    }
}
