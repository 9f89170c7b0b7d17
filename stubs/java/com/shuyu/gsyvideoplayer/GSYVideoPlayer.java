// Stand-in for the GSYVideoPlayer library's player base class (com.shuyu.gsyvideoplayer), written
// from the app's callers.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Player base: at most one player plays at a time, and releaseAllVideos stops it.
 */
public abstract class GSYVideoPlayer extends FrameLayout {

    private static GSYVideoPlayer current;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops playback and frees the media player. */
    protected abstract void release();

    /** Called as this player starts: the one playing before is released. */
    protected void becomeCurrent() {
        if (current != null && current != this) {
            current.release();
        }
        current = this;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
