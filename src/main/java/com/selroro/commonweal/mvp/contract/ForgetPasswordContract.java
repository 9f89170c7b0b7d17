package com.selroro.commonweal.mvp.contract;

import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import rx.Subscriber;

public interface ForgetPasswordContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取验证码
        public abstract void getCode(String phone, String code, String token);
        //提交信息
        public abstract void commitData(String phone, String code, String token, String password);
    }

    /**
     * Both calls send phone, code and token; commitAction adds the new password.
     */
    interface Model extends BaseModel {
        void getCodeAction(String phone, String code, String token, Subscriber subscriber);
        void commitAction(String phone, String code, String token, String password, Subscriber subscriber);
    }

    interface View extends BaseView {
        void showCountDownTimer();
        void finishPage();
    }
}
