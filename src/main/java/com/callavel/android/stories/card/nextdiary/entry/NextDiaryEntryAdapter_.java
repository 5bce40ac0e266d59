/*
 * Creates the adapter and copies the context given to create into the inherited context field, so
 * that onCreateItemView can build rows.
 */
package com.callavel.android.stories.card.nextdiary.entry;

import android.content.Context;

public final class NextDiaryEntryAdapter_ extends NextDiaryEntryAdapter {

    /**
     * Held only until init_ copies it into the inherited context field.
     */
    private Context rootContext;

    private NextDiaryEntryAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    public static NextDiaryEntryAdapter_ create(Context context) {
        return new NextDiaryEntryAdapter_(context);
    }

    private void init_() {
        context = rootContext;
    }

}
