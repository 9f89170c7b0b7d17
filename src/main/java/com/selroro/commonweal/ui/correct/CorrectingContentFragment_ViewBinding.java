/*
 * Looks up four views under the given root by id, casts each to the type its fragment field
 * expects and stores it in the fragment, and clears those fields again on unbind. A missing id or
 * a view of the wrong type makes the lookup throw IllegalStateException, so the layout must
 * already contain all four views. Unbind may run only once per binding.
 */
package com.selroro.commonweal.ui.correct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selroro.commonweal.R;
import com.selroro.commonweal.widgets.tagview.AudioTagLayout;
import com.selroro.framework.widgets.graffiti.SuperDrawView;
import com.selroro.framework.widgets.photoview.ScaleImageView;

/**
 * 点评内容Fragment的视图绑定
 */
public class CorrectingContentFragment_ViewBinding<T extends CorrectingContentFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public CorrectingContentFragment_ViewBinding(T target, View source) {
        this.target = target;
        // 绘图view
        target.canvasDrawView = Utils.findRequiredViewAsType(source, R.id.correcting_canvas_sdv,
                "field 'canvasDrawView'", SuperDrawView.class);
        // 标签view
        target.audioTagLayout = Utils.findRequiredViewAsType(source, R.id.correct_audio_tag_layout,
                "field 'audioTagLayout'", AudioTagLayout.class);
        // 标签view
        target.audioTagImv = Utils.findRequiredViewAsType(source, R.id.audio_layout_view,
                "field 'audioTagImv'", ImageView.class);
        // 显示图片view
        target.showImageImv = Utils.findRequiredViewAsType(source, R.id.show_image_view,
                "field 'showImageImv'", ScaleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.canvasDrawView = null;
        target.audioTagLayout = null;
        target.audioTagImv = null;
        target.showImageImv = null;
        this.target = null;
    }
}
