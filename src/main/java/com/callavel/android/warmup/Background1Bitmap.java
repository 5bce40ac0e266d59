/*
 * Wraps the blurred and tinted background Bitmap so it can travel as a sticky EventBus event.
 */
package com.callavel.android.warmup;

import android.graphics.Bitmap;

public class Background1Bitmap {
    private Bitmap bitmap;

    public Background1Bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
