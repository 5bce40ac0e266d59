/*
 * Subclass that inflates the row layout into itself and then binds the five child views of
 * DiaryPlanItemLayout through an OnViewChangedNotifier. create runs onFinishInflate by hand, which
 * inflates once and notifies the notifier, and that notification calls onViewChanged to fill the
 * fields.
 */
package com.callavel.android.diary.plan.shortcut;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryPlanItemLayout_
        extends DiaryPlanItemLayout
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public DiaryPlanItemLayout_(Context context) {
        super(context);
        initViewChangedNotifier();
    }

    public static DiaryPlanItemLayout create(Context context) {
        DiaryPlanItemLayout_ instance = new DiaryPlanItemLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initViewChangedNotifier() {
        // The static notifier is swapped only while this listener registers, so the listener
        // attaches to this view's own notifier and the previously current one is put back
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated a second time if onFinishInflate is called
        // again after create.
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Passing this as the root attaches the inflated children directly to this
            // RelativeLayout.
            inflate(getContext(), R.layout.diary_plan_short_item, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dayTextView = hasViews.internalFindViewById(R.id.diary_plan_short_item_day_textview);
        weatherIconView = hasViews.internalFindViewById(R.id.diary_plan_short_item_weather_fontview);
        rainIconView = hasViews.internalFindViewById(R.id.diary_plan_short_item_rain_fontview);
        rainTextView = hasViews.internalFindViewById(R.id.diary_plan_short_item_rain_textview);
        tempTextView = hasViews.internalFindViewById(R.id.diary_plan_short_item_temp_textview);
    }

}
