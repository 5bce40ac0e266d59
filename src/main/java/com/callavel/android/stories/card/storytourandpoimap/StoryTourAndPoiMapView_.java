/*
 * Subclass of StoryTourAndPoiMapView that inflates map_card_view into itself and binds mapView,
 * clickView and fontView through AndroidAnnotations' notifier API. The constructor registers this
 * view as a listener on its own notifier. create then calls onFinishInflate, which inflates the
 * layout once and notifies the listener, whose onViewChanged looks up the views by id.
 */
package com.callavel.android.stories.card.storytourandpoimap;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTourAndPoiMapView_ extends StoryTourAndPoiMapView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryTourAndPoiMapView_(Context context) {
        super(context);
        init_();
    }

    public static StoryTourAndPoiMapView create(Context context) {
        StoryTourAndPoiMapView_ instance = new StoryTourAndPoiMapView_(context);
        // Called here because a view built in code is not inflated from XML, so the framework
        // would not call onFinishInflate for it.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register the listener, then restores
        // the previous one, so the registration lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating map_card_view again and
        // adding duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.map_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initMap and onMapReady read these fields, so this binding must run before setHikingModel
        // is called.
        mapView = hasViews.internalFindViewById(R.id.map_card_map_view);
        CardView mapCardViewLayout = hasViews.internalFindViewById(R.id.map_card_view_layout);
        clickView = hasViews.internalFindViewById(R.id.map_card_click_view);
        fontView = hasViews.internalFindViewById(R.id.map_card_font_view);
    }

}
