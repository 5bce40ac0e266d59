package com.callavel.android.stories.card.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsCardView_
    extends EventsCardView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EventsCardView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because the view is built in code, so no layout inflater would
     * trigger the inflation.
     */
    public static EventsCardView create(Context context) {
        EventsCardView_ instance = new EventsCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier is installed only while the view registers itself. The previous
        // notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getContext());
        imageService = ImageService_.getInstance_(getContext());
        VolleyRequests_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice if onFinishInflate runs again.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.events_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before afterViews runs, so afterViews can rely on them.
        eventsCardImageView = ((ImageView) hasViews.internalFindViewById(R.id.events_card_image_view));
        clickableArea = hasViews.internalFindViewById(R.id.clickableArea);
        eventsCard = ((ViewGroup) hasViews.internalFindViewById(R.id.events_card));
        afterViews();
    }

}
