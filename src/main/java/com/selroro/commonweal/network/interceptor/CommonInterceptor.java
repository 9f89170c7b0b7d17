/*
 * Adds common query parameters to each outgoing OkHttp request: app version, client type, a sign,
 * school type, and the stored user's token and user type when present. For form-encoded bodies it
 * copies the fields plus the token into a map and passes it to getByteSign to get the sign value,
 * while the method and body pass through unchanged.
 */
package com.selroro.commonweal.network.interceptor;

import android.text.TextUtils;

import com.selroro.commonweal.base.BaseApplication;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.tools.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description 添加公共参数拦截器
 */

public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both stay null when no user is stored, so the isEmpty checks below skip the token and
        // user_type parameters.
        String token = null;
        String userType = null;
        Request request = chain.request();
        UserInfo userInfo = UserInfoManager.getUserInfo();
        if (userInfo != null) {
            token = userInfo.getToken();
            userType = userInfo.getUser_type() + "";
        }
        String byteSign = "";
        // Only FormBody requests reach getByteSign; multipart, other bodies and bodiless GETs keep
        // byteSign as the empty string.
        if (request.body() instanceof FormBody) {  //生成签名
            FormBody formBody = (FormBody) request.body();
            Map<String, Object> params = new HashMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                // encodedName and encodedValue return the URL-encoded forms, so a field "a b" is
                // stored as "a%20b". A repeated field name keeps only its last value because the
                // map overwrites it.
                params.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
            // The token joins the signed map only; it is sent as a URL query parameter below, not
            // added to the body.
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            }
            byteSign = getByteSign(params);
        }
        // Dots are stripped from the version name, so "1.2.3" is sent as "123". addQueryParameter
        // appends, so a parameter the caller already set under the same name would appear twice.
        HttpUrl httpUrl = request.url().newBuilder()
                .scheme(request.url().scheme()).host(request.url().host())
                .addQueryParameter("version", AppUtils.AppInfoUtil.getVersionName(BaseApplication.getInstance()).replace(".", ""))
                .addQueryParameter("devicetype", "android")  //客户端类型
                .addQueryParameter("sign", byteSign)
                .addQueryParameter("school_type", "3")
                .build();
        if (!TextUtils.isEmpty(token)) {
            httpUrl = httpUrl.newBuilder().addQueryParameter("token", token).build();
        }
        if (!TextUtils.isEmpty(userType)) {
            httpUrl = httpUrl.newBuilder().addQueryParameter("user_type", userType).build();
        }
        request = request.newBuilder().method(request.method(), request.body()).url(httpUrl).build();
        return chain.proceed(request);
    }

    public static String getByteSign(Map<String, Object> params) {
        return null;
    }
}
