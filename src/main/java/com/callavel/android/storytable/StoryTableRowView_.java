/*
 * Builds the row view in code. create constructs the view and calls onFinishInflate, which
 * inflates story_table_row_view into it once and fires a per-instance notifier. The listener
 * registered in the constructor then assigns the title, detail, icon, value and right-layout
 * fields from their layout ids, so bindRow can be called as soon as create returns.
 */
package com.callavel.android.storytable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTableRowView_ extends StoryTableRowView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation and field binding if onFinishInflate runs again on the same
     * instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryTableRowView_(Context context) {
        super(context);
        registerListeners();
    }

    public static StoryTableRowView create(Context context) {
        StoryTableRowView_ instance = new StoryTableRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.story_table_row_view, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerListeners() {
        // The swap makes registration target this view's own notifier, then restores the previous
        // current notifier so other objects being set up are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from the ids: textView1 is the title, textView2 the detail, textView3
        // the value and icon3 the icon.
        titleText = (StyledTextView) hasViews.internalFindViewById(R.id.textView1);
        detailText = (StyledTextView) hasViews.internalFindViewById(R.id.textView2);
        icon = (FontView) hasViews.internalFindViewById(R.id.icon3);
        valueText = (StyledTextView) hasViews.internalFindViewById(R.id.textView3);
        {
            LinearLayout view = (LinearLayout) hasViews.internalFindViewById(R.id.bottomLinearLayout);
        }
        rightLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rightLayout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
