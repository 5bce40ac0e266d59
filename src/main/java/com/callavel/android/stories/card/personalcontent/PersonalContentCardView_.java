/*
 * Generated subclass that wires PersonalContentCardView. It injects the tracking and image
 * services during construction. It also inflates the layout once and assigns the view fields from
 * their ids. build constructs an instance and forces inflation. The inflation step then notifies
 * this instance, which looks up the views and calls onViewsReady.
 */
package com.callavel.android.stories.card.personalcontent;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalContentCardView_ extends PersonalContentCardView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PersonalContentCardView_(Context context) {
        super(context);
        init_();
    }


    /**
     * The view is built in code rather than from XML, so onFinishInflate is called by hand to
     * trigger inflation and view lookup.
     */
    public static PersonalContentCardView build(Context context) {
        PersonalContentCardView_ instance = new PersonalContentCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The static notifier is swapped in so that the registration below attaches this instance
        // to its own notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getContext());
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies. Later calls go straight to super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.personal_content_card_view, this);
            // This calls onViewChanged on this instance, which assigns the view fields.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Maps layout ids to the parent's fields. The ids differ from the field names, for example
        // titleText comes from personal_content_card_text_view.
        imageView = (ImageView) hasViews.internalFindViewById(R.id.personal_content_card_image_view);
        clickableArea = (View) hasViews.internalFindViewById(R.id.clickableArea);
        titleText = (TextView) hasViews.internalFindViewById(R.id.personal_content_card_text_view);
        subtitleText = (TextView) hasViews.internalFindViewById(R.id.personal_content_card_text_view_subtitle);
        // Runs only after all four fields are assigned.
        onViewsReady();
    }

}
