/*
 * Runs two independent flows. loadData fetches a WaitLessonBean with mModel.loadWaitData. It then
 * shows either the content list after 800 ms or the empty state after 1000 ms, both on the Android
 * main thread; errors appear as toasts. loginLiveToRoom shows a dialog, initializes the iLive SDK
 * and ILVLiveManager, and then logs in. Its callback hides the dialog and either forwards the room
 * details to mView.loginLiveSuccess or reports the error code through mView.loginLiveFail.
 */
package com.selroro.commonweal.mvp.presenter;

import android.content.Context;

import com.selroro.commonweal.bean.TeacherInfoData;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.bean.WaitLessonBean;
import com.selroro.commonweal.mvp.contract.LessonFragmentWaitContract;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonFragmentWaitPresenter extends LessonFragmentWaitContract.Presenter {

    // iLive SDK app id
    private static final int SDK_APP_ID = 0;
    // iLive SDK account type
    private static final int SDK_ACCOUNT_TYPE = 0;

    @Override
    public void loadData() {
        mModel.loadWaitData(new HttpResultSubscriber<WaitLessonBean>() {


            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hiding the dialog here is separate from the delayed view updates scheduled in
                // onSuccess.
                mView.hideDialog();
            }

            @Override
            public void onSuccess(final WaitLessonBean waitLessonBean) {
                // Null and empty content take the same path. Only a list with at least one item
                // reaches onLoadData.
                if (waitLessonBean.getContent() != null && waitLessonBean.getContent().size() > 0) {
                    Observable.timer(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Calls this observer's own empty onCompleted, so a timer
                                    // failure triggers no view call.
                                    onCompleted();
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    mView.onLoadData(waitLessonBean.getContent());
                                }
                            });
                } else {
                    Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    onCompleted();
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    mView.onLoadEmpty();
                                }
                            });
                }
            }

            @Override
            public void _onError(int code, String msg) {
                // The error code is ignored here; only msg is shown.
                mView.showHintToast(msg);
            }
        });
    }

    @Override
    public void loginLiveToRoom(Context context, final String roomId, final String userSig, final String title, final String startTime, final TeacherInfoData teacherData, final UserInfo userInfo) {
        // The dialog is shown before any SDK work, and each callback path hides it again. userInfo
        // must not be null, because it is dereferenced for the login identifier while the dialog
        // is already showing.
        mView.showDialog();
        //初始化SDK
        ILiveSDK.getInstance().initSdk(context, SDK_APP_ID, SDK_ACCOUNT_TYPE);
        // The SDK and the live manager are initialized on every call, before login, with a default
        // ILVLiveConfig.
        ILVLiveConfig lvLiveConfig = new ILVLiveConfig();
        ILVLiveManager.getInstance().init(lvLiveConfig);
        // classesid is turned into a string by concatenation and used as the login identifier,
        // with userSig as the second argument.
        ILiveLoginManager.getInstance().iLiveLogin(userInfo.getClassesid() + "", userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                mView.hideDialog();
                // roomId, title, startTime, teacherData and userInfo are captured from the call
                // and passed on unchanged. The login result data is not used.
                mView.loginLiveSuccess(roomId, title, startTime, teacherData, userInfo);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                mView.hideDialog();
                // The shown text ends with errCode. module and errMsg are not included.
                mView.loginLiveFail("进入教室失败！请联系客服。错误码:" + errCode);
            }
        });
    }
}
