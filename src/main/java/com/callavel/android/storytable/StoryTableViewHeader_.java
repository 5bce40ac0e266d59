/*
 * Subclass of StoryTableViewHeader that builds the header by inflating story_table_header_view
 * into itself. It then binds headerText through the AndroidAnnotations view-change notifier.
 * create builds an instance and calls onFinishInflate itself, so headers built in code also get
 * their layout.
 */
package com.callavel.android.storytable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTableViewHeader_ extends StoryTableViewHeader
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflate. onFinishInflate may run both from create and from the
     * framework, and without this flag the layout would be added twice and listeners notified
     * twice.
     */
    private boolean viewInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StoryTableViewHeader_(Context context) {
        super(context);
        init_();
    }

    public static StoryTableViewHeader create(Context context) {
        StoryTableViewHeader_ instance = new StoryTableViewHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Swaps in this view's notifier only while registering, so the listener lands on
     * viewChangedNotifier and the previous global notifier is put back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            LinearLayout.inflate(getContext(), R.layout.story_table_header_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerText = ((StyledTextView) hasViews.internalFindViewById(R.id.textView));
    }

}
