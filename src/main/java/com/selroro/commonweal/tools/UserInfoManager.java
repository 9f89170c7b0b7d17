/*
 * Stores the current user as one Gson JSON string in shared preferences under the "UserInfo" key,
 * using the application instance as context. Reading turns the stored string back into a UserInfo,
 * and clearing overwrites the keys with empty strings rather than removing them.
 */
package com.selroro.commonweal.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selroro.commonweal.base.BaseApplication;
import com.selroro.commonweal.bean.UserInfo;
import com.selroro.framework.tools.SharedPreferencesUtil;

public class UserInfoManager {

    public static void saveUserInfo(UserInfo userInfo) {
        Gson gson = new Gson();
        String userInfoJson = gson.toJson(userInfo);
        SharedPreferencesUtil.saveData(BaseApplication.getInstance(), "UserInfo", userInfoJson);
    }

    //获取用户信息
    public static UserInfo getUserInfo() {
        Gson gsonConfirm = new Gson();
        String userInfoStr = (String) SharedPreferencesUtil.getData(BaseApplication.getInstance(), "UserInfo", "");
        // An empty string, which is both the default and what clearUserInfo writes, is reported as
        // no user, so callers must handle null.
        if (TextUtils.isEmpty(userInfoStr)) {
            return null;
        } else {
            return gsonConfirm.fromJson(userInfoStr, UserInfo.class);
        }
    }


    /**
     * 清除用户对象
     */
    public static void clearUserInfo() {
        //清空用户信息
        SharedPreferencesUtil.saveData(BaseApplication.getInstance(), "UserInfo", "");
        //清空 用户类型
        SharedPreferencesUtil.saveData(BaseApplication.getInstance(), "user_type", "");
    }
}
