/*
 * Subclass of StoryHikingElevationView that inflates the elevation layout into itself and fills in
 * the chart and legend fields. The constructor registers this view as a listener on its own
 * private notifier. onFinishInflate then inflates the layout once and fires that notifier, which
 * calls onViewChanged to look up both widgets. create runs onFinishInflate right away, so a view
 * built through it has its fields set before anyone uses them.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.github.mikephil.charting.charts.LineChart;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryHikingElevationView_ extends StoryHikingElevationView
        implements HasViews, OnViewChangedListener {

    /**
     * Stays true after the first inflation, so a second call to onFinishInflate skips inflating
     * and rebinding and only reaches the superclass call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public StoryHikingElevationView_(Context context) {
        super(context);
        init_();
    }

    public static StoryHikingElevationView create(Context context) {
        StoryHikingElevationView_ instance = new StoryHikingElevationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static register call attaches to whichever notifier is current, so this view's own
        // notifier is swapped in first and the previous one is restored afterwards, leaving other
        // views unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.story_hiking_elevation_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; an id that points at a different widget type throws
        // ClassCastException here.
        lineChart = (LineChart) hasViews.internalFindViewById(R.id.chart);
        legendGrid = (GridLayout) hasViews.internalFindViewById(R.id.legend_gridlayout);
    }

}
