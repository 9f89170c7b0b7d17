/*
 * Turns any Throwable from a request into an ApiException that carries one of four codes. For
 * errors the server reported, it also gives user feedback keyed by the server's own code.
 * handleException tests parse failures first, then connection, HTTP, unknown-host and timeout
 * failures, then ApiException, and falls back to UNKNOWN. Only the ApiException branch calls
 * handleOwnError, which runs before the wrapped exception is returned. Its toast or logout
 * therefore happens even though the caller then sees only OWN_ERROR.
 */
package com.selroro.commonweal.network.Exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.selroro.commonweal.base.BaseApplication;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.framework.network.Exception.ApiException;
import com.selroro.framework.tools.AppUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class OverallException {

    public static final int UNKNOWN = -1;

    /**
     * Returned for every ApiException in place of the server's code, so callers never receive the
     * server's code.
     */
    public static final int OWN_ERROR = 0;
    /**
     * 解析数据失败
     */
    public static final int PARSE_ERROR = -2;
    /**
     * 网络问题
     */
    public static final int NETWORK_ERROR = 404;

    /**
     * Any HttpException counts as a network error whatever its status. Example: a
     * SocketTimeoutException yields code 404 with "网络异常", while an ApiException with code 10004
     * clears user info and yields code 0 with its original message.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Parse failures from Gson, org.json and Android's ParseException are all reported the
            // same way.
            return new ApiException(PARSE_ERROR,"解析异常");
        } else if (e instanceof ConnectException
                || e instanceof HttpException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR,"网络异常");
        } else if (e instanceof ApiException) {
            handleOwnError(((ApiException)e).getCode(),e.getMessage());
            return new ApiException(OWN_ERROR,e.getMessage());
        }else {
            return new ApiException(UNKNOWN,"未知异常");
        }
    }

    /**
     * Has side effects only, shown through the application context; codes not listed, and 10001 to
     * 10003, 10005 and 10006, do nothing.
     */
    private static void handleOwnError(int code, String message) {

        switch (code) {

            case 0:
                // For code 0, a null or empty message shows nothing; otherwise the server's
                // message is shown as given.
                if (TextUtils.isEmpty(message)) {
                    return;
                } else {
                    AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),message);
                    break;
                }

//            =============通用错误码=============
            case 10001:
                break;
            case 10002:
                break;
            case 10003:
                break;
            case 10004:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"token不存在，请重新登陆");
                // The only case that changes state: after the toast, the stored user info is
                // cleared.
                UserInfoManager.clearUserInfo();
                break;
            case 10005:
                break;
            case 10006:
                break;
            case 10007:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"用户未通过验证，请先提交验证");
                break;
            case 10010:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"超过用户一天最大发送短信次数");
                break;

            case 10011:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"短信发送间隔时间太短，请稍后重试");
                break;

            case 10013:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"验证码错误，请稍后重试");
                break;

            case 10014:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"验证码已过期，请重新获取");
                break;

            case 10020:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"手机号码格式错误");
                break;
            case 10030:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"图片验证码错误");
                break;
            case 9999:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"非法用户");
                break;



//            ================8系列 登录注册==============
            case 803:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"用户已存在或已绑定");
                break;
            case 802:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"密码错误");
                break;
            case 807:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"用户不存在");
                break;
            // 806 and 807 show the same text.
            case 806:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"用户不存在");
                break;
            case 805:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"昵称已存在");
                break;
            case 812:
                AppUtils.ToastUtil.showToast(BaseApplication.getInstance(),"用户未通过审核");
                break;
        }

    }

}
