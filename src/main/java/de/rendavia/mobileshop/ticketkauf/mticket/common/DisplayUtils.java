/*
 * Display helpers that convert dp to pixels for the current density, parse colour strings with an
 * optional leading '#', and format a colour as an RGB hex string without alpha.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;
import android.graphics.Color;

public class DisplayUtils {

    public static int dpToPx(float dp, Context context) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        // Rounds half up: 3 dp at density 1.5 gives 4.5 plus 0.5, truncated to 5.
        return (int) (px + 0.5f);
    }

    public static int parseColor(String value) {
        // Null input or a failed parse returns 0, i.e. fully transparent black.
        int color = 0;
        if (value != null) {
            String colorString;
            if (value.startsWith("#", 0)) {
                colorString = value;
            } else {
                colorString = '#' + value;
            }
            try {
                color = Color.parseColor(colorString);
            } catch (Exception e) {
                LogCat.stackTrace("d", "Parsing color: " + colorString + " failed!", e);
            }
        }
        return color;
    }

    public static String formatColor(int color) {
        // The alpha byte is masked off: 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
