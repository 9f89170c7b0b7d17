/*
 * Reports whether the device has an active network that is available. A missing connectivity
 * service and no active network both give false. The lookup always goes through the application
 * context.
 */
package com.selroro.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo ni = connectivity.getActiveNetworkInfo();
            return ni != null && ni.isAvailable();
        }
    }
}
