/*
 * Used as an onErrorResumeNext handler, it replaces any upstream error with an error Observable
 * that carries handleException's ApiException.
 */
package com.selroro.commonweal.network.Exception;

import rx.Observable;
import rx.functions.Func1;

public class ResponseErrorFunction implements Func1<Throwable, Observable> {
    @Override
    public Observable call(Throwable throwable) {
        return Observable.error(OverallException.handleException(throwable));
    }
}
