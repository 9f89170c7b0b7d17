// Stand-in for the GSYVideoPlayer library's lock listener (com.shuyu.gsyvideoplayer), written from
// the app's callers.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * The player's lock button was tapped; lock tells whether the controls are now locked.
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
