/*
 * Concrete adapter obtained through create, which stores the given context and copies it into the
 * injected context field during construction, before any row can be created.
 */
package com.callavel.android.stories.card.accommodation.guestevents.list;

import android.content.Context;

public final class GuestEventsAdapter_
    extends GuestEventsAdapter
{

    private Context rootContext;

    private GuestEventsAdapter_(Context context) {
        rootContext = context;
        injectContext();
    }

    public static GuestEventsAdapter_ create(Context context) {
        return new GuestEventsAdapter_(context);
    }

    private void injectContext() {
        context = rootContext;
    }

}
