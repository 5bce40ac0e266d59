/*
 * Shows an indefinite-length Snackbar anchored to a view, with its text taken from string
 * resources. The public entry point passes the primary color to the private builder, which
 * attaches either the caller's action or a plain dismiss action.
 */
package com.callavel.android.utils;

import android.app.Activity;
import android.view.View;

import com.callavel.android.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {

    private static void showSnackbar(Activity activity, View view, int color, int text, int buttonText, View.OnClickListener onClickListener) {
        CharSequence snackbarText = activity.getResources().getText(text);
        CharSequence dismiss = activity.getResources().getText(R.string.text_utils_dismiss);
        // A custom action needs both a nonzero button resource and a listener. If either is
        // missing, the else branch adds a dismiss button so the indefinite bar can still be
        // closed.
        if (buttonText != 0 && onClickListener != null) {
            CharSequence button = activity.getResources().getText(buttonText);
            Snackbar snackbar = Snackbar.make(view, snackbarText, Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(color);
            snackbar.setAction(button, onClickListener);
            snackbar.show();
        } else {
            // The color argument is not applied in this branch, so the dismiss action keeps the
            // default action text color.
            Snackbar snackbar = Snackbar.make(view, snackbarText, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(dismiss, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    public static void showPrimarySnackbar(Activity activity, View view, int text, int buttonText, View.OnClickListener onClickListener) {
        showSnackbar(activity, view, activity.getResources().getColor(R.color.primary), text, buttonText, onClickListener);
    }
}
