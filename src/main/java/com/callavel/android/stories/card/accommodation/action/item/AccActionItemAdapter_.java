/*
 * Concrete adapter that keeps the context passed to create and copies it into the @RootContext
 * field during construction, so onCreateItemView has it before any view is made.
 */
package com.callavel.android.stories.card.accommodation.action.item;

import android.content.Context;

public final class AccActionItemAdapter_
    extends AccActionItemAdapter
{

    private Context rootContext;

    private AccActionItemAdapter_(Context context) {
        rootContext = context;
        injectContext();
    }

    public static AccActionItemAdapter_ create(Context context) {
        return new AccActionItemAdapter_(context);
    }

    private void injectContext() {
        context = rootContext;
    }

}
