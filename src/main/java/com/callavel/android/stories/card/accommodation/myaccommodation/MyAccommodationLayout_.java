/*
 * Completes MyAccommodationLayout at runtime. The constructor injects MixPanelService,
 * AccommodationService and ImageService and registers this view on its own OnViewChangedNotifier.
 * build then calls onFinishInflate, which inflates my_accommodation into this view and fires the
 * notifier so onViewChanged can assign the views. Services must be set before bind, because
 * updateView calls them at once.
 */
package com.callavel.android.stories.card.accommodation.myaccommodation;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAccommodationLayout_ extends MyAccommodationLayout implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs again after build.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MyAccommodationLayout_(Context context) {
        super(context);
        injectDependencies();
    }

    public static MyAccommodationLayout build(Context context) {
        MyAccommodationLayout_ instance = new MyAccommodationLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void injectDependencies() {
        // Swaps in this instance's notifier so the listener registration lands on it, then
        // restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getContext());
        accommodationService = AccommodationService_.getInstance(getContext());
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A mismatched view type fails with ClassCastException at the field
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates with this view as the parent and notifies only afterwards, so the lookups
            // find the children.
            inflate(getContext(), R.layout.my_accommodation, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids come from my_accommodation. A missing id leaves its field null.
        imageView = hasViews.internalFindViewById(R.id.my_accommodation_image_view);
        titleTextView = hasViews.internalFindViewById(R.id.my_accommodation_title_text_view);
        subtitleTextView = hasViews.internalFindViewById(R.id.my_accommodation_subtitle_text_view);
        clickableArea = hasViews.internalFindViewById(R.id.clickableArea);
        hasViews.internalFindViewById(R.id.blackView);

    }

}
