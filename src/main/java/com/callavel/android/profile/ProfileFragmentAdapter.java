/*
 * Adapter for the profile list that creates a ProfileFragmentItemView_ for each row from the
 * injected root context; the models come in through setItems on the base class.
 */
package com.callavel.android.profile;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfileFragmentAdapter extends SimpleRecyclerViewAdapter<ProfileFragmentItemModel, ProfileFragmentItemView> {
    @RootContext
    Context context;

    @Override
    protected ProfileFragmentItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ProfileFragmentItemView_.build(context);
    }
}
