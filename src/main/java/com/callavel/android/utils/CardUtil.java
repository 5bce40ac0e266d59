/*
 * Static helpers that set a view's height, and optionally its margins, in pixels; heights come
 * either as raw pixel values or from dimension resources.
 */
package com.callavel.android.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CardUtil {

    public static void setHeightAndMargins(Context context, ViewGroup view, int cardDimension,
                                           int marginLeft, int marginTop, int marginRight, int marginBottom){
        int height = context.getResources().getDimensionPixelSize(cardDimension);
        // The view must already have MarginLayoutParams; other params types fail this cast.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.height = height;
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        // Params are reassigned so the view picks up the changed height and margins.
        view.setLayoutParams(params);
    }

    /** Sets a full-width layout with the height read from a dimension resource.
     */
    public static void setHeightFromResource(Context context, LinearLayout view, int resource){
        int height = context.getResources().getDimensionPixelSize(resource);
        // Replaces any existing params, so earlier margins or weights are dropped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
    }

    public static void setHeight(ViewGroup view, int height){
        // Same cast requirement as setHeightAndMargins; width and margins are kept.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setFullWidthHeight(LinearLayout view, int height){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
    }
}
