// Stand-in for the version-check library's custom dialog callback (com.allenliu.versionchecklib v2),
// written from the app's callers.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Builds the update prompt. Its view with the id named {@code update_build_bottom_view} is the
 * download button.
 */
public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
