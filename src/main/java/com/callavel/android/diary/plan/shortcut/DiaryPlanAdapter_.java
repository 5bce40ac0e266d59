/*
 * Subclass that takes the Context at creation and stores it in the inherited context field, so the
 * adapter can build rows with no further setup.
 */
package com.callavel.android.diary.plan.shortcut;

import android.content.Context;

public final class DiaryPlanAdapter_ extends DiaryPlanAdapter {

    private Context rootContext;

    private DiaryPlanAdapter_(Context context) {
        rootContext = context;
        initContext();
    }

    public static DiaryPlanAdapter_ create(Context context) {
        return new DiaryPlanAdapter_(context);
    }

    private void initContext() {
        context = rootContext;
    }

}
