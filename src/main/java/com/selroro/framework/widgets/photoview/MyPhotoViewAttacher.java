package com.selroro.framework.widgets.photoview;

import android.graphics.Matrix;

/**
 * PhotoViewAttacher that can show a long picture top-crop: fitted to the view's width and aligned
 * at the top, so it is read from its start and panned downwards, instead of shrunk to fit.
 */
public class MyPhotoViewAttacher extends PhotoViewAttacher {

    private boolean isSetTopCrop;

    public MyPhotoViewAttacher(ScaleImageView imageView) {
        super(imageView);
    }

    public void setIsSetTopCrop(boolean isSetTopCrop) {
        this.isSetTopCrop = isSetTopCrop;
    }

    /** Rebuilds the picture's placement, e.g. after setIsSetTopCrop. */
    public void setUpdateBaseMatrix() {
        updateBaseMatrix();
    }

    @Override
    protected void fitBaseMatrix(Matrix base, int drawableWidth, int drawableHeight, int viewWidth, int viewHeight) {
        if (isSetTopCrop) {
            float scale = (float) viewWidth / drawableWidth;
            base.setScale(scale, scale);
        } else {
            super.fitBaseMatrix(base, drawableWidth, drawableHeight, viewWidth, viewHeight);
        }
    }
}
