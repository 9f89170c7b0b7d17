/*
 * Event holding an Activity class and a flag that says whether the update was started manually.
 */
package com.selroro.commonweal.event;

import android.app.Activity;

@SuppressWarnings("ALL")
/**
 * 更新app
 */
public class UpdateAppEvent {
    public Class<? extends Activity> cls;
    public boolean isManualUpdate;

    public UpdateAppEvent(Class<? extends Activity> cls, boolean isManualUpdate) {
        this.cls = cls;
        this.isManualUpdate = isManualUpdate;
    }
}
