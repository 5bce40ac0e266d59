package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's ContextCompat (the pre-AndroidX support library is not served):
 * the member that ActionItemBadge 3.3.2 calls, handed to AndroidX's ContextCompat.
 */
public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
