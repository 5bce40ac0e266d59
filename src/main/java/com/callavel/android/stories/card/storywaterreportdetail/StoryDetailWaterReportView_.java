/*
 * Builds a StoryDetailWaterReportView in code and wires it up. The constructor injects the
 * VolleyRequests bean, and create then calls onFinishInflate to inflate the layout. The notifier
 * callback looks up the three text views and runs onViewsReady. The views are non-null only after
 * onFinishInflate, so instances should come from create rather than from the bare constructor.
 */
package com.callavel.android.stories.card.storywaterreportdetail;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryDetailWaterReportView_
        extends StoryDetailWaterReportView
        implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StoryDetailWaterReportView_(Context context) {
        super(context);
        init();
    }

    public static StoryDetailWaterReportView create(Context context) {
        StoryDetailWaterReportView_ instance = new StoryDetailWaterReportView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init() {
        // Swaps in this instance's notifier while injection runs, so registerOnViewChangedListener
        // attaches this view to its own notifier. It then restores whatever notifier was active
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectDependencies();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectDependencies() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        MixPanelService_.getInstance_(this.getContext());
        volleyRequests = VolleyRequests_.getInstance(this.getContext());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes repeated calls inflate the layout only once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.story_detail_water_report_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Lookups use the ids of story_detail_water_report_view, and an id missing from that
        // layout leaves the field null.
        this.titleView = hasViews.internalFindViewById(R.id.story_detail_water_report_card_text_view);
        this.subtitleView = hasViews.internalFindViewById(R.id.story_detail_water_report_card_subtitle_text_view);
        this.tempView = hasViews.internalFindViewById(R.id.story_detail_water_report_card_temp_text_view);

        onViewsReady();
    }

}
