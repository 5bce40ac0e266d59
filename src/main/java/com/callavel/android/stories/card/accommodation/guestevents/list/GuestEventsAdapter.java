/*
 * Recycler adapter for guest event models whose own work is creating each row view from the
 * injected root context; viewType is ignored, so header and item rows share one layout class.
 */
package com.callavel.android.stories.card.accommodation.guestevents.list;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GuestEventsAdapter extends SimpleRecyclerViewAdapter<GuestEventsItemModel, GuestEventsItemLayout> {
    @RootContext
    Context context;

    @Override
    protected GuestEventsItemLayout onCreateItemView(ViewGroup parent, int viewType) {
        return GuestEventsItemLayout_.build(context);
    }
}
