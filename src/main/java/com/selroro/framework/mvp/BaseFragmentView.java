/*
 * Fragment view contract: Rx fragment lifecycle events plus hint toast and loading dialog calls.
 */
package com.selroro.framework.mvp;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

public interface BaseFragmentView extends FragmentLifecycleProvider {

    void showHintToast(String msg);

    void showDialog();

    void hideDialog();
}
