package com.selroro.framework.network.interceptor;

import android.content.Context;
import android.util.Log;

import com.selroro.framework.tools.AppUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interceptors that the application adds to its OkHttp client: logging, cache and header.
 */
public class InterceptorManager {

    private static final String TAG = "HTTP";

    /**
     * Logs each request line and the reply code with the time taken.
     */
    public static Interceptor createdLoggingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d(TAG, "--> " + request.method() + " " + request.url());
                long start = System.nanoTime();
                Response response = chain.proceed(request);
                long ms = (System.nanoTime() - start) / 1000000L;
                Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                return response;
            }
        };
    }

    /**
     * Without a network the request may only be answered from the cache; with one, replies are
     * marked as not to be reused.
     */
    public static Interceptor createdCacheInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                boolean online = AppUtils.NetUtils.isNetAvailable(context);
                if (!online) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                Response response = chain.proceed(request);
                if (online) {
                    return response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=0")
                            .build();
                }
                return response;
            }
        };
    }

    /**
     * Asks the server for JSON replies.
     */
    public static Interceptor createdHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .header("Accept", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };
    }
}
