/*
 * Declares the login contract. The presenter logs in with a user type, phone and password, and the
 * model runs the request and answers through a Subscriber. The view gets a UserInfo on success, or
 * an error code and message on failure.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.commonweal.bean.UserInfo;
import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import rx.Subscriber;

public interface LoginContract{

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void login(String userType, String phone, String password);
    }

    interface Model extends BaseModel {

        /**
         * userType comes first, then the phone and password.
         */
        void loginAction(String userType, String phone, String password, Subscriber subscriber);
    }

    interface View extends BaseView {

        void loginSuccess(UserInfo userInfo);

        void loginFail(int errorCode, String message);

    }
}
