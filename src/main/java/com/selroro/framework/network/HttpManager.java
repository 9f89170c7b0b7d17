/*
 * Holds a shared Retrofit instance built by init and hands out service proxies for it. init builds
 * an OkHttp client and lets an optional OtherInterceptor configure the client builder. It then
 * adds the RxJava call adapter and the base URL. Finally, an optional OtherRetrofitFactor finishes
 * the Retrofit builder, or the Gson converter is added when no factor is given. getRequest reads
 * the static retrofit field, so init must run before it.
 */
package com.selroro.framework.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static HttpManager mInstance;

    public static HttpManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    private static Retrofit retrofit;

    /**
     * Single cached service proxy; only the most recently requested interface is kept.
     */
    private Object request;

    public void init(String url, final OtherInterceptor otherInterceptor, OtherRetrofitFactor factor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (otherInterceptor != null) {
            otherInterceptor.interceptor(builder);
        }

        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder rBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url);

        // A supplied factor replaces the Gson default, so any converter it needs must be added
        // inside retrofitFactor.
        if (factor != null) {
            factor.retrofitFactor(rBuilder);
        } else {
            rBuilder.addConverterFactory(GsonConverterFactory.create());
        }

        retrofit = rBuilder.build();
        // Cleared so that no proxy created by the previous Retrofit survives a re-init.
        request = null;
    }

    public void init(String url) {
        init(url, null, null);
    }

    public void init(String url, final OtherInterceptor otherInterceptor) {
        init(url, otherInterceptor, null);
    }

    public void init(String url, OtherRetrofitFactor factor) {
        init(url, null, factor);
    }

    /**
     * Caches the last service created and reuses it while clazz matches; a later init clears
     * it.
     */
    @SuppressWarnings("unchecked")
    public <S> S getRequest(Class<S> clazz) {
        // For example, getRequest(A), then getRequest(B), then getRequest(A) creates three
        // proxies, because B replaced the cached A.
        if (request == null || !clazz.isInstance(request)) {
            request = retrofit.create(clazz);
        }
        return (S) request;
    }

}
