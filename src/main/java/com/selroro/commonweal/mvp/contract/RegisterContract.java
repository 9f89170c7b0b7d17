/*
 * Declares the registration contract. The presenter checks the SMS code with the phone and
 * password, fetches an image code for a phone, and requests an SMS code using that image code. The
 * view shows and hides the image-code dialog, refreshes its button, starts a countdown and moves
 * to the next page.
 */
package com.selroro.commonweal.mvp.contract;

import com.selroro.framework.mvp.BaseModel;
import com.selroro.framework.mvp.BasePresenter;
import com.selroro.framework.mvp.BaseView;

import rx.Subscriber;

public interface RegisterContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void checkCode(String phone, String smsCode, String password);

        public abstract void getImageCode(String phone);

        public abstract void getMessageCode(String phone, String imageCode, String smsType);
    }

    interface Model extends BaseModel {

        void checkCodeAction(String phone, String smsCode, String password, Subscriber subscriber);

        /**
         * Unlike the other model calls, this one returns its result directly as a String instead
         * of through a Subscriber.
         */
        String getImageCodeAction(String phone);

        /**
         * Takes the presenter's phone and image code, and the SMS type.
         */
        void getMessageCodeAction(String phone, String imageCode, String smsType, Subscriber subscriber);
    }

    interface View extends BaseView {

        void refreshDialogBtn();

        void showImgCodeDialog(String image);

        void hideImgCodeDialog();

        void showCountDownTimer();

        void goNextPage();
    }
}
