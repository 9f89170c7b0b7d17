package com.selroro.commonweal.mvp.contract;

import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import rx.Subscriber;

public interface ForgetPasswordContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取验证码
        public abstract void getCode(String userType, String phone, String smsType);
        //提交信息
        public abstract void commitData(String userType, String phone, String password, String smsCode);
    }

    /**
     * Both calls take the user type and phone; getCodeAction adds the SMS type, commitAction the new
     * password and the SMS code.
     */
    interface Model extends BaseModel {
        void getCodeAction(String userType, String phone, String smsType, Subscriber subscriber);
        void commitAction(String userType, String phone, String password, String smsCode, Subscriber subscriber);
    }

    interface View extends BaseView {
        void showCountDownTimer();
        void finishPage();
    }
}
