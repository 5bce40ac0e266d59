/*
 * Converts pixels to dp by dividing by xdpi/160 and rounding; xdpi 320 turns 100 px into 50.
 */
package com.callavel.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class PixelToDpUtil {
    public static float pxToDp(Context c, int px) {
        float lvRes = c.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round( px / lvRes );
    }
}
