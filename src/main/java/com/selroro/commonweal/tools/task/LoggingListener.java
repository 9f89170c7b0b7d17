package com.selroro.commonweal.tools.task;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that logs failed loads. Both callbacks return false, so Glide still sets the
 * resource or the error drawable on the target. Subclasses override what they need.
 */
public class LoggingListener<T, R> implements RequestListener<T, R> {

    private static final String TAG = "LoggingListener";

    @Override
    public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        Log.w(TAG, "load failed: " + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
