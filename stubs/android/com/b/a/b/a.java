package com.b.a.b;

import android.graphics.Bitmap;

/**
 * Image-picker result (replacement for an image-picker library that no registry serves): a() is
 * the picked bitmap, b() the error, null when the pick worked.
 */
public class a {
    private final Bitmap bitmap;
    private final Exception error;

    public a(Bitmap bitmap, Exception error) {
        this.bitmap = bitmap;
        this.error = error;
    }

    public Bitmap a() {
        return bitmap;
    }

    public Exception b() {
        return error;
    }
}
