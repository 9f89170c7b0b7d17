/*
 * Signs a user in with a user name and password under the fixed user type "6". Taps are dispatched
 * by view id: back closes the page, forgot-password opens ForgetPassActivity with the user type,
 * register opens RegisterActivity, and the agreement link opens a web page chosen by user type.
 * Login hands the trimmed credentials to the presenter, which reports back through loginSuccess or
 * loginFail. On success the page opens the lesson list that matches the returned user type, posts
 * a LoginResultEvent and closes itself.
 */
package com.selroro.commonweal.ui.account;

import android.content.Intent;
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
import com.selroro.commonweal.event.LoginResultEvent;
import com.selroro.commonweal.mvp.contract.LoginContract;
import com.selroro.commonweal.mvp.model.LoginModel;
import com.selroro.commonweal.mvp.presenter.LoginPresenter;
import com.selroro.commonweal.ui.lesson.classes.ClassesLessonListActivity;
import com.selroro.commonweal.ui.lesson.student.StudentLessonListActivity;
import com.selroro.commonweal.ui.lesson.teacher.TeacherLessonListActivity;
import com.selroro.commonweal.ui.web.ProtocolsWebViewActivity;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.framework.mvp.BaseMVPActivity;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.filters.BanSpaceInputFilter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseMVPActivity<LoginPresenter, LoginModel>
        implements LoginContract.View {

    @BindView(R.id.app_bar_title_tv)
    TextView titleTv;
    @BindView(R.id.app_bar_left_icon_imv)
    ImageView leftImv;
    @BindView(R.id.et_input_user)
    ClearEditText etInputUser;
    @BindView(R.id.et_input_pass)
    ClearEditText etInputPass;
    @BindView(R.id.login_other_action_view)
    View otherView;
    @BindView(R.id.tv_register)
    View registerTv;

    /**
     * Never reassigned in this class, so every request and branch below sees "6". For example, the
     * agreement switch always takes its "6" arm.
     */
    private String userType = "6";


    @Override
    protected int setContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("登录");

        leftImv.setImageResource(R.mipmap.back_black_img);
        leftImv.setVisibility(View.VISIBLE);
        // The register entry is hidden, so the tv_register case runs only if the view is made
        // visible again.
        registerTv.setVisibility(View.GONE);
        // setFilters replaces any existing filters on the password box.
        etInputPass.setFilters(new InputFilter[]{new BanSpaceInputFilter()});

    }

    @OnClick({R.id.btn_login, R.id.tv_forgot_pass,
            R.id.tv_register, R.id.app_bar_left_icon_imv, R.id.user_contract})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.app_bar_left_icon_imv:
                finish();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class, null, null);
                break;
            case R.id.btn_login: //登录
                if (!AppUtils.NetUtils.isNetAvailable(this)) {
                    AppUtils.ToastUtil.showToast(this, "当前网络不可用，请检查网络连接");
                    return;
                }
                // Both values are only trimmed, so empty strings still reach the presenter;
                // nothing here checks them.
                mPresenter.login(userType, etInputUser.getText().toString().trim(),
                        etInputPass.getText().toString().trim());
                break;
            case R.id.tv_forgot_pass:
                // ForgetPassActivity reads an intent extra under the same "user_type" key, so both
                // sides must use the same name.
                Map<String, String> data = new HashMap<>();
                data.put("user_type", userType);
                startActivity(ForgetPassActivity.class, data, null);
                break;
            case R.id.user_contract://用户协议
                // Each branch builds its own intent to ProtocolsWebViewActivity with a different
                // page in the "URL" extra. A type other than 2, 3 or 6 opens nothing.
                if (TextUtils.equals(userType, "2")) {//学生
                    Intent intent = new Intent(this,
                            ProtocolsWebViewActivity.class);
                    intent.putExtra("URL", "https://portal.example/m/student_reg_notice");
                    startActivity(intent);
                } else if (TextUtils.equals(userType, "3")) {//老师
                    Intent intent = new Intent(this,
                            ProtocolsWebViewActivity.class);
                    intent.putExtra("URL", "https://portal.example/m/teacher_reg_notice");
                    startActivity(intent);
                } else if (TextUtils.equals(userType, "6")) {//城教
                    Intent intent = new Intent(this,
                            ProtocolsWebViewActivity.class);
                    intent.putExtra("URL", "https://portal.example/m/classes_teacher_reg_notice");
                    startActivity(intent);
                }
                break;


            default:
                break;
        }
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
    public void showHintToast(String msg) {
        AppUtils.ToastUtil.showToast(this, msg);
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        showHintToast("登录成功");
        // Routing uses the type on the returned UserInfo, not the local userType. A value other
        // than 6, 2 or 3 opens no list page, but the event is still posted and the page still
        // closes.
        if (userInfo.getUser_type() == 6) {//城教
            startActivity(ClassesLessonListActivity.class, null, null);
        } else if (userInfo.getUser_type() == 2) {//学生
            startActivity(StudentLessonListActivity.class, null, null);
        } else if (userInfo.getUser_type() == 3) {//老师
            startActivity(TeacherLessonListActivity.class, null, null);
        }
        // Posted after the next page starts and before finish, so subscribers hear of the login
        // even when no list page was opened.
        EventBus.getDefault().post(new LoginResultEvent());
        finish();
    }

    @Override
    public void loginFail(int code, String message) {
        // The failure code and message are shown as they are, in one toast.
        showHintToast("登录失败:code=" + code + "massage=" + message);
    }
}
