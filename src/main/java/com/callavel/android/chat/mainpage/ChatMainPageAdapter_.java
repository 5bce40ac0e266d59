/*
 * Creates ChatMainPageAdapter with its context: getInstance builds a new adapter on every call,
 * and init_ copies the given context into the inherited context field.
 */
package com.callavel.android.chat.mainpage;

import android.content.Context;

@SuppressWarnings("all")
public final class ChatMainPageAdapter_
        extends ChatMainPageAdapter {

    private Context context3;

    private ChatMainPageAdapter_(Context context) {
        context3 = context;
        init_();
    }

    public static ChatMainPageAdapter_ getInstance(Context context) {
        return new ChatMainPageAdapter_(context);
    }

    private void init_() {
        context = context3;
    }
}
