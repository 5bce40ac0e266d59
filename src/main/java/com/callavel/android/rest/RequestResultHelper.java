/*
 * Turns a service return code into an error flag and, for failures, an alert dialog. The listener,
 * when given, is told the result first and the dialog is shown after it; success codes show
 * nothing. The VolleyClient is injected so that a 404 can clear the response cache.
 */
package com.callavel.android.rest;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.callavel.android.rest.volley.VolleyClient;
import com.callavel.android.reusablecomponents.dialog.AlertDialogs;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class RequestResultHelper {
    @Bean
    VolleyClient volleyClient;

    public void handleReturnCode(String returnCode, FragmentManager fm, String callbackTag, OnCheckedReturnCodeListener listener) {
        boolean errorFound = true;

        // If the return code is empty, something really went wrong.
        // There was probably an error with HTTP or an exception in the webservice.
        if (TextUtils.isEmpty(returnCode)) {
            if (listener != null) {
                listener.onReturnCodeChecked(errorFound);
            }

            AlertDialogs.showNoInternet(fm, callbackTag);
            return;
        }

        // Success return code...
        if (returnCode.startsWith("0") || returnCode.startsWith("2")) {
            errorFound = false;
            if (listener != null) {
                listener.onReturnCodeChecked(errorFound);
            }

        } else
            // Special cases.
            if (returnCode.equals("404")) {
                volleyClient.clearCache();
                if (listener != null) {
                    listener.onReturnCodeChecked(errorFound);
                }

                AlertDialogs.showNotFound(fm, callbackTag);
            } else if (returnCode.startsWith("5")) {
                errorFound = true;
                if (listener != null) {
                    listener.onReturnCodeChecked(errorFound);
                }
                AlertDialogs.showInternalError(fm, callbackTag);
            } else {
                if (listener != null) {
                    listener.onReturnCodeChecked(errorFound);
                }

                AlertDialogs.showNoInternet(fm, callbackTag);
            }
    }

    public interface OnCheckedReturnCodeListener {
        void onReturnCodeChecked(boolean errorFound);
    }
}
