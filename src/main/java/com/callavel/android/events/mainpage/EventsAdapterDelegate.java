/*
 * Adapter delegate that renders every story in the list as an EventsEntryLayout, binding each row
 * with one date shared by all rows.
 */
package com.callavel.android.events.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;

import java.util.Date;
import java.util.List;

public class EventsAdapterDelegate extends BasicAdapterDelegate<List<Story>, EventsEntryLayout> {

    private Date date;

    public EventsAdapterDelegate(int viewType, Context context, Date selectedDate) {
        super(viewType, context);
        this.date = selectedDate;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Story> items, int position, @NonNull EventsEntryLayout holder) {
        Story item = items.get(position);
        holder.bind(item, date);
    }

    @NonNull
    @Override
    public EventsEntryLayout createViewHolder(ViewGroup parent) {
        // Each holder is built through EventsEntryLayout_, which inflates and wires its views.
        return EventsEntryLayout_.build(context);
    }

    @Override
    public void restoreViewState(Bundle bundle, EventsEntryLayout holder, int position) {
        holder.restoreState(bundle);
    }

    @Override
    public void saveViewState(Bundle outState, EventsEntryLayout holder, int position) {
    }

    @Override
    public boolean isForPosition(int position) {
        // Returning true here and in matchesItem makes this delegate handle every position and
        // every item.
        return true;
    }

    @Override
    public boolean matchesItem(@NonNull List<Story> items, int position) {
        return true;
    }

    /**
     * Changes the date used by later binds; rows already bound keep their text until they are
     * bound again.
     */
    public void setDate(Date date) {
        this.date = date;
    }
}
