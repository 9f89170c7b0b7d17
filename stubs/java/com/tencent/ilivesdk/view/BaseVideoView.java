// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

/**
 * One video slot of {@link AVRootView}. No member video reaches the stand-in, so a slot only
 * takes its settings.
 */
public class BaseVideoView {

    public enum BaseRenderMode {
        BLACK_TO_FILL
    }

    public void setPosLeft(int left) {
    }

    public void setPosTop(int top) {
    }

    public void setPosWidth(int width) {
    }

    public void setPosHeight(int height) {
    }

    public void setRotate(boolean rotate) {
    }

    public void setSameDirectionRenderMode(BaseRenderMode mode) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
    }

    public void setVisibility(int visibility) {
    }

    public void autoLayout() {
    }
}
