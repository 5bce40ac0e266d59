/*
 * Loads each font file from the app assets once per name and keeps it in a static map that every
 * caller shares for the life of the process.
 */
package com.callavel.android.reusablecomponents.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypeFaceProvider {
    private static Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>(4);

    public static Typeface getTypeface(Context c, String assetPath) {
        Typeface t = cache.get(assetPath);
        if (t == null) {
            // For example, "Lato-Light" loads fonts/Lato-Light.ttf, while the cache key stays the
            // bare name.
            String filenameAssetPath = "fonts/" + assetPath + ".ttf";
            t = Typeface.createFromAsset(c.getAssets(), filenameAssetPath);
            cache.put(assetPath, t);
        }
        return t;
    }
}
