// Stand-in for the GSYVideoPlayer library's preview manager (com.shuyu.gsyvideoplayer), written from
// the app's callers.
package com.shuyu.gsyvideoplayer;

/**
 * Owner of the seek-preview player. The stand-in shows no preview while seeking, so it holds no
 * media player and releaseMediaPlayer has nothing to free.
 */
public class GSYPreViewManager {

    private static final GSYPreViewManager INSTANCE = new GSYPreViewManager();

    public static GSYPreViewManager instance() {
        return INSTANCE;
    }

    public void releaseMediaPlayer() {
    }
}
