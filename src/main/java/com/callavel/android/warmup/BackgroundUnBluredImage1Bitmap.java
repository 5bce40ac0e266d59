/*
 * Wraps the cropped background Bitmap from before blur and tint, published as its own sticky
 * EventBus event type.
 */
package com.callavel.android.warmup;

import android.graphics.Bitmap;

public class BackgroundUnBluredImage1Bitmap {
    private Bitmap bitmap;

    public BackgroundUnBluredImage1Bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
