package com.selroro.framework.tools;

import android.content.Context;

/**
 * Text values kept in the app's preference file (keys such as "UserInfo", "user_type",
 * "video_uid").
 */
public class SharedPreferencesUtil {

    static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getData(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
