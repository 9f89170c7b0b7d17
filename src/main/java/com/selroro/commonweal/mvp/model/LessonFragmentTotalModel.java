/*
 * Loads the lesson totals: a request with no parameters built on RequestAPI through HttpManager,
 * handed with the caller's subscriber to HttpAppendUtils.appendParam. The method returns nothing,
 * so results come only through the subscriber.
 */
package com.selroro.commonweal.mvp.model;

import com.selroro.commonweal.mvp.contract.LessonFragmentTotalContract;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;

import rx.Observable;
import rx.Subscriber;

public class LessonFragmentTotalModel implements LessonFragmentTotalContract.Model {
    @Override
    public void loadTotalData(Subscriber subscriber) {
        Observable observable = HttpManager.getInstance().getRequest(RequestAPI.class).getLessonTotal();
        HttpAppendUtils.appendParam(observable, subscriber);
    }
}
