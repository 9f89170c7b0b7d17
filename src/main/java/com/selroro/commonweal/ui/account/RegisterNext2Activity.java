package com.selroro.commonweal.ui.account;

import android.content.Intent;

import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.event.SelectClassEvent;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.obj.event.PageNavEvent;
import com.selroro.framework.tools.AppUtils;
import com.selroro.framework.tools.MD5Util;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration step three: the school list of SchoolSearchActivity. The picked school opens
 * ClassSearchActivity, which answers this caller with a SelectClassEvent; the student is then
 * registered with the extras RegisterNext1Activity passed on plus that school and class.
 */
public class RegisterNext2Activity extends SchoolSearchActivity {

    String schoolid;

    /**
     * The list hands the picked school to ClassSearchActivity through here; its id is kept for
     * stuRegister.
     */
    @Override
    public void startActivity(Class targetClass, Map<String, String> params, Map<String, Serializable> paramsSerializable) {
        if (params != null && params.containsKey("schoolid")) {
            schoolid = params.get("schoolid");
        }
        super.startActivity(targetClass, params, paramsSerializable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectClassEvent event) {
        register(event.classInfoData.getClassesid());
    }

    /**
     * On success the three registration steps close, back to the login screen. The password goes
     * as MD5, as the login sends it.
     */
    private void register(String classesid) {
        Intent intent = getIntent();
        showProgressDialog();
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).stuRegister(
                intent.getStringExtra("umobile"), MD5Util.encode(intent.getStringExtra("password")),
                intent.getStringExtra("captcha"), classesid, intent.getStringExtra("sname"),
                intent.getStringExtra("genderid"), intent.getStringExtra("birthday"),
                intent.getStringExtra("father_mobile"), intent.getStringExtra("mother_mobile"), schoolid),
                new HttpResultSubscriber<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        dismissProgressDialog();
                        AppUtils.ToastUtil.showToast(RegisterNext2Activity.this, "注册成功");
                        EventBus.getDefault().post(new PageNavEvent(0, RegisterActivity.class));
                        EventBus.getDefault().post(new PageNavEvent(0, RegisterNext1Activity.class));
                        finish();
                    }

                    @Override
                    public void _onError(int code, String message) {
                        dismissProgressDialog();
                        AppUtils.ToastUtil.showToast(RegisterNext2Activity.this, message);
                    }
                });
    }
}
