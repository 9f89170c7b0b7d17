// Stand-in for the Tencent iLive live-lesson SDK (com.tencent), written from the app's callers.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Room video area: a plain view showing its background. Its video slots exist from the start,
 * and no member video arrives in them.
 */
public class AVRootView extends View {

    private final BaseVideoView[] views = {new BaseVideoView(), new BaseVideoView(), new BaseVideoView()};

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A drawable resource. */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setGravity(int gravity) {
    }

    public void setSubMarginX(int margin) {
    }

    public void setSubMarginY(int margin) {
    }

    public void setSubPadding(int padding) {
    }

    public void setSubWidth(int width) {
    }

    public void setSubHeight(int height) {
    }

    /** The slots exist already, so the listener is called at once. */
    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        listener.onSubViewCreated();
    }

    public BaseVideoView getViewByIndex(int index) {
        return views[index];
    }

    /** Slot showing that member's video of that source type; -1 (none) here. */
    public int findUserViewIndex(String identifier, int srcType) {
        return -1;
    }

    public void swapVideoView(int src, int dst) {
        BaseVideoView v = views[src];
        views[src] = views[dst];
        views[dst] = v;
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }
}
