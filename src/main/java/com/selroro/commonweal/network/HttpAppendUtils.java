/*
 * Attaches the shared retry, scheduling and error-mapping steps to a request Observable and
 * subscribes the caller, returning the Subscription for later unsubscribing.
 */
package com.selroro.commonweal.network;

import com.selroro.commonweal.network.Exception.ResponseErrorFunction;
import com.selroro.framework.network.request.RetryWithDelay;
import com.selroro.framework.network.transformer.SchedulersTransformer;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class HttpAppendUtils {

    public static Subscription appendParam(Observable observable, Subscriber subscriber){

        // Order matters: errors are mapped only after retrying stops, so the subscriber sees an
        // ApiException.
        return observable.retry(new RetryWithDelay())
                .compose(SchedulersTransformer.schedulersTransformer())
                .onErrorResumeNext(new ResponseErrorFunction())
                .subscribe(subscriber);
    }

}
