/*
 * Subclass created only through create, which stores the given Context and copies it into the
 * inherited context field that onCreateItemView uses to build rows.
 */
package com.callavel.android.chat.detailpage;

import android.content.Context;

public final class ChatDetailPageAdapter_ extends ChatDetailPageAdapter
{
    private Context context2;

    private ChatDetailPageAdapter_(Context context) {
        super();
        context2 = context;
        init_();
    }

    public static ChatDetailPageAdapter_ create(Context context) {
        return new ChatDetailPageAdapter_(context);
    }

    private void init_() {
        context = context2;
    }

}
