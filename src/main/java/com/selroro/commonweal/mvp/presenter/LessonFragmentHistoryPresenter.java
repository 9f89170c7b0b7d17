/*
 * Requests a WaitLessonBean through mModel.loadHistory and passes the outcome to the view. A
 * response with a non-empty content list goes to mView.onLoadData after an 800 ms timer. A null or
 * empty list goes to mView.onLoadEmpty after 1000 ms. observeOn delivers both calls on the Android
 * main thread. A request error becomes a toast, and onCompleted hides the dialog.
 */
package com.selroro.commonweal.mvp.presenter;

import com.selroro.commonweal.bean.WaitLessonBean;
import com.selroro.commonweal.mvp.contract.LessonFragmentHistoryContract;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonFragmentHistoryPresenter extends LessonFragmentHistoryContract.Presenter {


    @Override
    public void loadData() {
        mModel.loadHistory(new HttpResultSubscriber<WaitLessonBean>() {
            @Override
            public void onCompleted() {
                // The base completion step runs first. Hiding the dialog then happens without
                // waiting for the timers started in onSuccess.
                super.onCompleted();
                mView.hideDialog();
            }

            @Override
            public void onSuccess(final WaitLessonBean waitLessonBean) {
                // A null content list and an empty one are treated alike. For example, a list of
                // size 0 takes the 1000 ms empty branch.
                if (waitLessonBean.getContent() != null && waitLessonBean.getContent().size() > 0) {
                    // Observable.timer emits a single value after the delay, so onNext, and with
                    // it the view update, runs at most once per response.
                    Observable.timer(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // This calls the observer's own empty onCompleted, so a timer
                                    // error reaches no view method.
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
                mView.showHintToast(msg);
            }
        });
    }
}
