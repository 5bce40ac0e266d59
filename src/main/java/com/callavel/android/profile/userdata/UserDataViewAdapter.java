/*
 * Supplies the list adapter for profile data rows; each new row view is built with the root
 * context, while holding items and binding them are left to the base adapter.
 */
package com.callavel.android.profile.userdata;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class UserDataViewAdapter extends SimpleRecyclerViewAdapter<UserDataFragmentItemModel, UserDataFragmentItemView>
{

    @RootContext
    Context context;

    @Override
    protected UserDataFragmentItemView onCreateItemView(ViewGroup parent, int viewType)
    {
        // viewType and parent are ignored; every row uses the same view type.
        return UserDataFragmentItemView_.build(context);
    }
}
