/*
 * Recolors a window's status bar, either with a given color at a chosen alpha or fully
 * transparent. Both public paths return early on a null window and do nothing below Lollipop,
 * where Window.setStatusBarColor does not exist.
 */
package com.callavel.android.utils;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.callavel.android.R;

public class StatusBarUtil {

    public static void setStatusBarColor(Window window, int color, int alpha) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The bar background is drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
            // translucent-status flag cleared; otherwise the color set next is not shown.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Only the RGB of color is kept, and alpha replaces its own alpha: 0 gives a fully
            // see-through bar, 255 a fully opaque one.
            window.setStatusBarColor(Color.argb(alpha,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)));
        }
    }

    public static void setStatusBarTransparent(@Nullable Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyTransparentStatusBar(window);
        }

    }

    /**
     * Reached only after the SDK check in setStatusBarTransparent, which is the precondition the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void applyTransparentStatusBar(final Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(window.getContext().getResources().getColor(R.color.transparent));
    }

}
