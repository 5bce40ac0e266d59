/*
 * Concrete events row that injects EventHelper and ImageService, inflates events_entry_layout into
 * itself and binds its views. build calls onFinishInflate directly. That call inflates once and
 * fires the view-changed notifier on which the constructor registered this object, so
 * onViewChanged binds the fields before build returns.
 */
package com.callavel.android.events.mainpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsEntryLayout_ extends EventsEntryLayout
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public EventsEntryLayout_(Context context) {
        super(context);
        init_();
    }

    public static EventsEntryLayout build(Context context) {
        EventsEntryLayout_ instance = new EventsEntryLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans are set inside the constructor, before inflation, so bind can use them on any
        // built row.
        eventHelper = EventHelper_.getInstance(getContext());
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from inflating the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.events_entry_layout, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from the view ids, so these ids are the ones the layout must contain.
        itemImage = (ImageView) hasViews.internalFindViewById(R.id.list_fragment_recycler_view_item_imageview);
        identityImage = (ImageView) hasViews.internalFindViewById(R.id.identityImage);
        // rowView is the view with id blackView; bind makes a tap on it open the story.
        rowView = hasViews.internalFindViewById(R.id.blackView);
        titleText = (TextView) hasViews.internalFindViewById(R.id.list_fragment_recycler_view_title);
        openText = (TextView) hasViews.internalFindViewById(R.id.list_fragment_recycler_view_open);
    }
}
