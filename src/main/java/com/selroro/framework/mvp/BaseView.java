/*
 * Activity view contract: Rx activity lifecycle events plus hint toast and loading dialog calls.
 */
package com.selroro.framework.mvp;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

public interface BaseView extends ActivityLifecycleProvider {

    void showHintToast(String msg);

    void showDialog();

    void hideDialog();
}
