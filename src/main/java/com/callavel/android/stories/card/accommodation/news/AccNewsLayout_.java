/*
 * Subclass that builds AccNewsLayout in code. The constructor injects the item adapter and the
 * accommodation service. build then inflates acc_news into the view and notifies listeners, which
 * binds container and recyclerView and runs setupLayoutManager. A view made only with the
 * constructor stays uninflated until onFinishInflate is called.
 */
package com.callavel.android.stories.card.accommodation.news;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.stories.card.accommodation.news.item.AccNewsItemAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccNewsLayout_ extends AccNewsLayout
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public AccNewsLayout_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops repeated onFinishInflate calls from inflating the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            AccNewsLayout_.inflate(getContext(), R.layout.acc_news, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static AccNewsLayout build(Context context) {
        AccNewsLayout_ instance = new AccNewsLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration happens while this view's notifier is current, so onViewChanged is attached
        // to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemAdapter = AccNewsItemAdapter_.create(getContext());
        accommodationService = AccommodationService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups search this view's own hierarchy.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = hasViews.internalFindViewById(R.id.acc_news_relative_layout);
        recyclerView = hasViews.internalFindViewById(R.id.acc_news_recycler_view);
        setupLayoutManager();
    }

}
