/*
 * Shows an organization's profile, fetched when the page starts, and offers back, change-password,
 * edit-remark and sign-out actions. The fetch goes through HttpAppendUtils with a subscriber that
 * hides the progress dialog on both success and error. On success it fills the text views and
 * loads the logo with Glide. RemarkEvent posts received on the main thread later refresh the
 * remark line. Sign-out clears the stored user info and posts three PageNavEvents.
 */
package com.selroro.commonweal.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.PersonInfo;
import com.selroro.commonweal.event.RemarkEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.lesson.LessonTabMvpActivity;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.obj.event.PageNavEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_agency_name)
    TextView tvAgencyName;
    @BindView(R.id.tv_agency_address)
    TextView tvAgencyAddress;
    @BindView(R.id.tv_leader_name)
    TextView tvLeaderName;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.organization_id)
    TextView organizationId;
    @BindView(R.id.tv_other)
    TextView tvRemark;
    @BindView(R.id.tv_exchange_psw)
    TextView tvExchangePsw;
    @BindView(R.id.tv_account_psw)
    TextView tvAccountPsw;
    @BindView(R.id.tv_exchange_other)
    TextView tvExchangeOther;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_organization_info_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Each start of the page requests the profile again; this class keeps no cached copy.
        getPersonaldata();
    }


    @OnClick({R.id.iv_back, R.id.tv_exchange_psw, R.id.tv_exchange_other, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回上一页
                finish();
                break;
            case R.id.tv_exchange_psw://修改密码
                startActivity(ChangePswActivity.class, null, null);
                break;

            case R.id.tv_exchange_other://修改备注信息
                startActivity(RemarkActivity.class, null, null);
                break;

            case R.id.tv_exit://退出登录
                // User info is cleared before the events are posted, so anything reacting to them
                // already sees the signed-out state.
                UserInfoManager.clearUserInfo();
                // Three events go out in this order: one naming this page, one naming
                // LessonTabMvpActivity, then one naming this page together with LoginActivity.
                // This branch does not call finish itself.
                EventBus.getDefault().post(new PageNavEvent(
                        0, OrganizationInfoActivity.class));
                EventBus.getDefault().post(new PageNavEvent(
                        0, LessonTabMvpActivity.class));
                EventBus.getDefault().post(new PageNavEvent(2,
                        OrganizationInfoActivity.class, LoginActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onDataSynEvent(RemarkEvent event) {
        // A null or empty remark is ignored, and the current text and color stay. A non-empty
        // remark replaces the text and switches the color to color_333333.
        if (!TextUtils.isEmpty(event.remark)) {
            tvRemark.setText(event.remark);
            tvRemark.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * 获取个人资料
     */
    public void getPersonaldata() {
        // Both callbacks dismiss this dialog, so it stays up until one of them runs.
        showProgressDialog();
        RequestAPI api = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(api.personalInfo(), new HttpResultSubscriber<PersonInfo>() {
            @Override
            public void onSuccess(PersonInfo o) {
                dismissProgressDialog();
                // If the avatar fails to load, the launcher icon drawable is shown instead.
                Glide.with(getBaseContext())
                        .load(o.getAvatar())
                        .error(getResources().getDrawable(R.mipmap.ic_launcher))
                        .into(ivLogo);
                tvAgencyName.setText(o.getSname());
                // Joins the two names with a comma, so "Hubei" and "Wuhan" become "Hubei,Wuhan". A
                // null part prints as "null".
                tvAgencyAddress.setText(o.getProvince_name() + "," + o.getCity_name());
                tvLeaderName.setText(o.getManager_name());
                tvPhoneNum.setText(o.getManager_telephone());
                tvAccount.setText(o.getUser_umobile());
                // Appending "" turns the id into a String, so setText always receives text and
                // never a resource id, even when the id is an int.
                organizationId.setText(o.getSchoolid() + "");
                // The remark line starts with the profile's class title, and a later non-empty
                // RemarkEvent overwrites it.
                tvRemark.setText(o.getClass_title());
            }

            @Override
            public void _onError(int errorCode, String message) {
                dismissProgressDialog();
                // The error message from the subscriber is shown exactly as given.
                Toast.makeText(OrganizationInfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
