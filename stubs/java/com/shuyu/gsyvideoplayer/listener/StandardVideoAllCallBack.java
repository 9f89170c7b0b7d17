// Stand-in for the GSYVideoPlayer library's callback interface (com.shuyu.gsyvideoplayer), written
// from the app's callers (player/ControlPlayerListener overrides all of these).
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器事件回调。Each gets the video URL. The *Fullscreen variants replace the plain ones while the
 * player is marked fullscreen. The stand-in never calls onClickStartThumb, onEnterFullscreen,
 * onQuitFullscreen, onEnterSmallWidget or onQuitSmallWidget: it has no cover image, no fullscreen
 * switch and no small window.
 */
public interface StandardVideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    void onTouchScreenSeekVolume(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);

    void onTouchScreenSeekLight(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);
}
