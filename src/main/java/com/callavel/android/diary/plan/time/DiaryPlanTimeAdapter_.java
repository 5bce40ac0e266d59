/*
 * Builds a DiaryPlanTimeAdapter from a Context and copies that context into the adapter's context
 * field, so rows can be created right away.
 */
package com.callavel.android.diary.plan.time;

import android.content.Context;

public final class DiaryPlanTimeAdapter_
    extends DiaryPlanTimeAdapter
{

    private Context rootContext;

    private DiaryPlanTimeAdapter_(Context context) {
        rootContext = context;
        injectContext();
    }

    public static DiaryPlanTimeAdapter_ create(Context context) {
        return new DiaryPlanTimeAdapter_(context);
    }

    private void injectContext() {
        context = rootContext;
    }

}
