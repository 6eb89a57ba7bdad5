package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;

/**
 * Image-picker result (replacement for an image-picker library that no registry serves): the
 * picked bitmap, or the error, which is null when the pick worked.
 */
public class PickResult {
    private final Bitmap bitmap;
    private final Exception error;

    public PickResult(Bitmap bitmap, Exception error) {
        this.bitmap = bitmap;
        this.error = error;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Exception getError() {
        return error;
    }
}
