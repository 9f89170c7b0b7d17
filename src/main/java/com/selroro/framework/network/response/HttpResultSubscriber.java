/*
 * Subscriber base for calls that emit a ResponseEntity: it unwraps data for onSuccess and turns
 * errors into a code and message for _onError. onCompleted is empty here. onNext and onError each
 * call it after their callback, so an override runs after both success and failure.
 */
package com.selroro.framework.network.response;

import android.text.TextUtils;

import com.selroro.framework.network.Exception.ApiException;

import rx.Subscriber;

public abstract class HttpResultSubscriber<T> extends Subscriber<ResponseEntity<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(ResponseEntity<T> tResponseEntity) {
        onSuccess(tResponseEntity.data);
        onCompleted();
    }

    public void systemHintMessage(int code, String message) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            if (exception.getCode() == 0 && !TextUtils.isEmpty(e.getMessage())) {
                _onError(exception.getCode(), exception.getDisplayMessage());
            } else {
                _onError(exception.getCode(), exception.getDisplayMessage());
            }
        } else {
            // Failures that are not ApiException, such as IO errors, get the fixed code -999 and
            // the throwable's message, which can be null.
            _onError(-999, e.getMessage());
        }
        onCompleted();
    }

    public abstract void onSuccess(T t);

    public abstract void _onError(int code, String message);
}
