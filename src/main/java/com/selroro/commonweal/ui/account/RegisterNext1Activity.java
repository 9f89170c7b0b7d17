/*
 * Collects the second registration step: name, gender, birthday and optional parents' phones. It
 * then starts RegisterNext2Activity with these values plus the captcha, password and mobile passed
 * in from RegisterActivity. startAction reads those three extras and builds the date picker, and
 * onClick validates the inputs in a fixed order and toggles gender. genderid is shared state that
 * must stay in step with the selected gender view.
 */
package com.selroro.commonweal.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.ClearEditText;
import com.selroro.commonweal.widgets.CustomDatePicker;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RegisterNext1Activity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_dad_phone)
    ClearEditText etDadPhone;
    @BindView(R.id.et_mom_phone)
    ClearEditText etMomPhone;
    private CustomDatePicker customDatePicker;
    /**
     * Starts at "0" to match tvMale being selected in startAction. The male and female cases keep
     * this string and the selection in sync.
     */
    String genderid = "0";
    /**
     * captcha, password and umobile come from intent extras. Each is null if its extra was absent,
     * and is then passed on as null.
     */
    String captcha;
    String password;
    String umobile;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_register_next1_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        title.setText("注册");
        // This initial selection must agree with genderid's default of "0".
        tvMale.setSelected(true);
        initDatePicker();
        Intent intent = getIntent();
        if (intent != null) {
            captcha = intent.getStringExtra("captcha");
            password = intent.getStringExtra("password");
            umobile = intent.getStringExtra("umobile");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_male, R.id.tv_female, R.id.tv_birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Checks run in order and stop at the first failure: an empty name, then a
                // birthday still showing the placeholder literal, then each non-empty parent
                // phone.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    AppUtils.ToastUtil.showToast(this.getBaseContext(), "请输入姓名");
                } else if (tvBirthday.getText().toString().trim().equals("请选择")) {
                    AppUtils.ToastUtil.showToast(this.getBaseContext(), "请选择出生日期");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("captcha", captcha);
                    params.put("password", password);
                    params.put("sname", etName.getText().toString().trim());
                    params.put("genderid", genderid);
                    params.put("umobile", umobile);
                    params.put("birthday", tvBirthday.getText().toString().trim());
                    params.put("father_mobile", etDadPhone.getText().toString().trim());
                    params.put("mother_mobile", etMomPhone.getText().toString().trim());
                    // Parent phones are optional. An empty one skips the check and goes into
                    // params as an empty string. A non-empty one that fails isPhone shows a toast
                    // and returns before the next activity starts.
                    if (!TextUtils.isEmpty(etDadPhone.getText().toString().trim())) {
                        if (!AppUtils.RegularUtils.isPhone(etDadPhone.getText().toString().trim())) {
                            AppUtils.ToastUtil.showToast(this, "爸爸手机号格式不正确");
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(etMomPhone.getText().toString().trim())) {
                        if (!AppUtils.RegularUtils.isPhone(etMomPhone.getText().toString().trim())) {
                            AppUtils.ToastUtil.showToast(this, "妈妈手机号格式不正确");
                            return;
                        }
                    }
                    startActivity(RegisterNext2Activity.class, params, null);
                }
                break;
            case R.id.tv_male:
                genderid = "0";
                tvMale.setSelected(true);
                tvFemale.setSelected(false);
                break;
            case R.id.tv_female:
                genderid = "1";
                tvFemale.setSelected(true);
                tvMale.setSelected(false);
                break;
            case R.id.tv_birthday:
                // Opens the picker with a fixed initial time string in the same yyyy-MM-dd HH:mm
                // form used for its range.
                customDatePicker.show("2018-03-03 00:00");
                break;
            default:
                break;
        }
    }

    private void initDatePicker() {
        // The selectable range runs from this fixed start to the current moment. The end is
        // formatted only once, so it does not advance while the screen stays open.
        String beginTime = "1970-01-01 00:00";
        String endTime;
        // The fixed locale keeps the end time in the same yyyy-MM-dd HH:mm form as the begin time,
        // whatever the device locale.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        endTime = sf.format(date);
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long timestamp) {
                // The picker hands back a date and time, and only the part before the first space
                // is kept. For example, "1995-06-01 00:00" shows as "1995-06-01", which is the
                // value sent as birthday.
                tvBirthday.setText(time.split(" ")[0]);
            }
        }, beginTime, endTime);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }
}
