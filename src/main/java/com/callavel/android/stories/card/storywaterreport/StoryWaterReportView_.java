/*
 * Concrete StoryWaterReportView that fills its service fields and view references. The constructor
 * runs init_, which sets volleyRequests, mixPanelService and imageService and registers the
 * instance for view changes. build then calls onFinishInflate, which inflates
 * story_water_report_view and triggers onViewChanged to look up each child view and finally run
 * afterViews. By the time build returns, every field that bindCard uses is set.
 */
package com.callavel.android.stories.card.storywaterreport;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryWaterReportView_ extends StoryWaterReportView implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryWaterReportView_(Context context) {
        super(context);
        init_();
    }

    public static StoryWaterReportView build(Context context) {
        StoryWaterReportView_ instance = new StoryWaterReportView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier so registerOnViewChangedListener binds to it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The services are assigned here in the constructor, before any bindCard call can use
        // them.
        mixPanelService = MixPanelService_.getInstance_(getContext());
        imageService = ImageService_.getInstance(getContext());
        volleyRequests = VolleyRequests_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.story_water_report_view, this);
            // Calls onViewChanged on this instance with the inflated hierarchy.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardImage = (ImageView) hasViews.internalFindViewById(R.id.story_water_report_card_image);
        clickableOverlay = (View) hasViews.internalFindViewById(R.id.story_water_report_card_black_view);
        subtitleText = (StyledTextView) hasViews.internalFindViewById(R.id.story_water_report_card_subtitle_text_view);
        tempText = (StyledTextView) hasViews.internalFindViewById(R.id.story_water_report_card_temp_text_view);
        RelativeLayout relativeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.events_card_relative_layout);
        titleText = (StyledTextView) hasViews.internalFindViewById(R.id.story_water_report_card_text_view);
        // Runs last, after every view field has been assigned.
        afterViews();
    }

}
