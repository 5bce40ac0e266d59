/*
 * Plugs the next-diary card into a delegate-based story list. createViewHolder builds a
 * NextDiaryLayout through NextDiaryLayout_.build, which inflates it and wires its views. Each bind
 * asks the layout to reload its entries from the diary service. The layout keeps no per-position
 * state, so saving and restoring view state do nothing.
 */
package com.callavel.android.stories.card.nextdiary;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

public class NextDiaryAdapterDelegate extends BasicAdapterDelegate<Story, NextDiaryLayout> {

    /**
     * Kept here as well as passed to the superclass because createViewHolder needs it to build the
     * layout.
     */
    Context context;

    @Override
    public boolean isForPosition(int position) {
        return false;
    }

    @Override
    @NonNull
    public NextDiaryLayout createViewHolder(ViewGroup parent) {
        return NextDiaryLayout_.build(context);
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull NextDiaryLayout holder) {
        holder.refresh();
    }

    @Override
    public void saveViewState(Bundle bundle, NextDiaryLayout component, int position) {

    }

    @Override
    public void restoreViewState(Bundle bundle, NextDiaryLayout component, int position) {
    }

    protected NextDiaryAdapterDelegate() {
        super(0, null);
    }

    public NextDiaryAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
        this.context = context;
    }
}
