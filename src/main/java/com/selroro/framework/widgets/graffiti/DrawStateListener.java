package com.selroro.framework.widgets.graffiti;

import android.graphics.Bitmap;

/**
 * Callbacks of {@link SuperDrawView}. undo and forward report how many strokes can still be
 * undone or redone after each change.
 */
public interface DrawStateListener {
    /** start() found a picture and the canvas is ready to draw. */
    void onReady();

    void onError(int code, String msg);

    /** save() result: the picture with every stroke drawn on it, at the picture's size. */
    void onSaved(Bitmap bitmap);

    /** Strokes that remain (undo stays possible while size > 0). */
    void undo(int size);

    /** Undone strokes that forward() can bring back. */
    void forward(int size);
}
