package com.selroro.framework.tools;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's preference file (the one SharedPreferencesUtil writes) once, from the
 * application, so that it is loaded before the first screen reads it.
 */
public class SPHelper {

    private static SharedPreferences preferences;

    public static void init(Application application) {
        if (preferences == null) {
            preferences = application.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE);
        }
    }
}
