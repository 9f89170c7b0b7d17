package com.selroro.framework.widgets.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tells its Delegate about every new drawable (placeholder, Glide result, cached
 * bitmap), so the zoom attacher can rebuild its matrix for it.
 */
public class ScaleImageView extends ImageView {

    public interface Delegate {
        void onDrawableChanged(Drawable drawable);
    }

    private Delegate delegate;
    /** The attacher currently driving this view; a new one replaces it. */
    PhotoViewAttacher attacher;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (delegate != null) {
            delegate.onDrawableChanged(drawable);
        }
    }
}
