/*
 * Subclass of StoryLinkView that inflates the story-link layout, fills in its widget fields and
 * supplies the tracking and image services. The constructor registers this view on its own
 * notifier and fetches both services. onFinishInflate then inflates the layout once and fires the
 * notifier, so that onViewChanged looks up the five widgets. create calls onFinishInflate
 * immediately, which makes views built through it ready for bind.
 */
package com.callavel.android.stories.card.storylink;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryLinkView_ extends StoryLinkView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so later calls neither inflate again nor rebind the
     * fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public StoryLinkView_(Context context) {
        super(context);
        init_();
    }

    public static StoryLinkView create(Context context) {
        StoryLinkView_ instance = new StoryLinkView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The register call attaches to the current static notifier, so this view's notifier is
        // swapped in for it and the previous one is restored at the end. The services are fetched
        // in between.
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.story_link_with_image_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names do not match the layout ids. For example, title comes from
        // link_card_text_view and card from ripple, so the click listener set in bind ends up on
        // the ripple view.
        title = (TextView) hasViews.internalFindViewById(R.id.link_card_text_view);
        font = (FontView) hasViews.internalFindViewById(R.id.fontView);
        image = (ImageView) hasViews.internalFindViewById(R.id.link_card_image);
        subtitle = (TextView) hasViews.internalFindViewById(R.id.link_card_subtitle_text_view);
        card = (CardView) hasViews.internalFindViewById(R.id.ripple);
    }

}
