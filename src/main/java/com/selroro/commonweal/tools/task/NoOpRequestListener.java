/*
 * Glide RequestListener whose two callbacks both return false, so Glide goes on with its own
 * handling of errors and results.
 */
package com.selroro.commonweal.tools.task;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that ignores all callbacks
 */
public final class NoOpRequestListener<A, B> implements RequestListener<A, B> {
    /**
     * A single raw-typed instance serves every A and B pair; get() hands it out through an
     * unchecked conversion, and the private constructor keeps it the only instance.
     */
    private static final RequestListener INSTANCE = new NoOpRequestListener();

    private NoOpRequestListener() {
    }

    public static <A, B> RequestListener<A, B> get() {
        return INSTANCE;
    }

    @Override
    public boolean onException(Exception e, A model, Target<B> target,
                               boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(B resource, A model, Target<B> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
