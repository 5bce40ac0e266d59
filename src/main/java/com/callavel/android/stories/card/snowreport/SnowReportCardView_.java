/*
 * Generated subclass that wires SnowReportCardView. It injects the tracking service during
 * construction. It also inflates the layout once and assigns clickableArea from its id when
 * notified. build constructs an instance and forces inflation, so the view is ready for bind.
 */
package com.callavel.android.stories.card.snowreport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SnowReportCardView_ extends SnowReportCardView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SnowReportCardView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Built in code, so onFinishInflate is called by hand to inflate the layout and assign
     * clickableArea.
     */
    public static SnowReportCardView build(Context context) {
        SnowReportCardView_ instance = new SnowReportCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Temporarily installs this instance's notifier so the listener registration is tied to
        // it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getContext());
        ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once. Repeat calls only reach super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.snow_report_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ImageView imageView = hasViews.internalFindViewById(R.id.imageView);
        TextView textView = hasViews.internalFindViewById(R.id.textView);
        // Must be assigned before bind runs, since bind sets the click listener on this field.
        clickableArea = hasViews.internalFindViewById(R.id.clickableArea);
    }
}
