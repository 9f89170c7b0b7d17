/*
 * Retry predicate for RxJava's retry(Func2). An ApiException is never retried. Other failures are
 * retried while count is at most 2, and a count of 3 stops.
 */
package com.selroro.framework.network.request;

import com.selroro.framework.network.Exception.ApiException;

import rx.functions.Func2;

public class RetryWithDelay implements Func2<Integer, Throwable, Boolean> {

    @Override
    public Boolean call(Integer count, Throwable throwable) {
        if (throwable instanceof ApiException) {
            return false;
        } else if (count > 2) {
            return false;
        }
        return true;
    }
}
