package de.rendavia.mticket.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.tickeos.mobileshop.ticketmanager.R;

/**
 * Turns an image of the template design, given as Base64 encoded image data, into a drawable.
 */
public final class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private ImageLoader() {
    }

    /**
     * Always a BitmapDrawable: data that does not decode gives the fallback pixel.
     */
    public static Drawable loadDrawable(Context context, String imageData) {
        Bitmap bitmap = null;
        if (imageData != null) {
            try {
                byte[] bytes = Base64.decode(imageData, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                LogCat.stackTrace(TAG, "Decoding image failed", e);
            }
        }
        if (bitmap == null) {
            return context.getResources().getDrawable(R.drawable.fallback_pixel);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
