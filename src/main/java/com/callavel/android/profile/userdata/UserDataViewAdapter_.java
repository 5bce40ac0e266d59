/*
 * Makes the adapter through the static create, which stores the given context and copies it into
 * the adapter's context field.
 */
package com.callavel.android.profile.userdata;

import android.content.Context;

public final class UserDataViewAdapter_
        extends UserDataViewAdapter
{

    private Context context_;

    private UserDataViewAdapter_(Context context) {
        // Kept in its own field first and then copied by init_, so context is set before create
        // returns.
        context_ = context;
        init_();
    }

    public static UserDataViewAdapter_ create(Context context) {
        return new UserDataViewAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

}
