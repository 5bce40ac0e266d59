/*
 * Subclass that fills the adapter's context field: create stores the given context and copies it
 * into context before returning the instance.
 */
package com.callavel.android.profile;

import android.content.Context;

public final class ProfileFragmentAdapter_
    extends ProfileFragmentAdapter
{

    private Context rootContext;

    private ProfileFragmentAdapter_(Context context) {
        rootContext = context;
        injectContext();
    }

    public static ProfileFragmentAdapter_ create(Context context) {
        return new ProfileFragmentAdapter_(context);
    }

    private void injectContext() {
        context = rootContext;
    }

}
