/*
 * Creates one shared ImageService on the first getInstance call and wires it before returning; the
 * context argument is only used to reach the application context and is not stored.
 */
package com.callavel.android.utils;

import android.content.Context;

import com.callavel.android.CallavelApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageService_
    extends ImageService
{

    private static ImageService_ instance;

    private ImageService_(Context context) {
    }

    public static ImageService_ getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new ImageService_(context.getApplicationContext());
            instance.initDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initDependencies() {
        // app must be assigned before initOptions, which reads resources from it and sets up the
        // global image loader.
        app = CallavelApp_.getInstance();
        initOptions();
    }

}
