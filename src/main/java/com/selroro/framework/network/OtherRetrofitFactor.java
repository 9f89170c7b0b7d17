/*
 * Callback that finishes HttpManager's Retrofit builder in place of the default Gson converter.
 */
package com.selroro.framework.network;

import retrofit2.Retrofit;

public interface OtherRetrofitFactor {
    void retrofitFactor(Retrofit.Builder builder);
}
