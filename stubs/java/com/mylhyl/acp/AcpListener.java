// Stand-in for the Acp permission library's listener (com.mylhyl.acp), written from the app's callers.
package com.mylhyl.acp;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface AcpListener {

    /** Every requested permission is granted. */
    void onGranted();

    /** The user refused the given permissions. */
    void onDenied(List<String> permissions);
}
