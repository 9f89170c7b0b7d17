// Stand-in for the GSYVideoPlayer library's OrientationUtils (com.shuyu.gsyvideoplayer), written from
// the app's callers.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

/**
 * 横竖屏跟随：while enabled, turns the activity to portrait or landscape as the device turns.
 */
public class OrientationUtils {

    private final OrientationEventListener listener;

    /** Starts enabled. The player is not needed: it already fills the activity. */
    public OrientationUtils(final Activity activity, GSYVideoPlayer player) {
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int sector = (degrees + 45) / 90 % 4;
                activity.setRequestedOrientation(sector == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : sector == 1 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : sector == 2 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    public void releaseListener() {
        listener.disable();
    }
}
