/*
 * Callback that lets callers configure HttpManager's OkHttp client builder before it is built.
 */
package com.selroro.framework.network;

import okhttp3.OkHttpClient;

public interface OtherInterceptor {

    public void interceptor(OkHttpClient.Builder builder);
}
