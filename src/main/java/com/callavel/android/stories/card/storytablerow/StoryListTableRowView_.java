/*
 * Subclass that turns the story_table_row layout into the four view fields that
 * StoryListTableRowView.bind uses. build creates an instance and calls onFinishInflate, which
 * inflates the layout into the view once and fires this instance's notifier. The notifier then
 * calls onViewChanged, which looks up each child by id and stores it. bind must only run after
 * build returns, because the fields are unset until then.
 */
package com.callavel.android.stories.card.storytablerow;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryListTableRowView_
    extends StoryListTableRowView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StoryListTableRowView_(Context context) {
        super(context);
        registerNotifier();
    }

    /**
     * Makes sure the layout is inflated only once.
     */
    private boolean mAlreadyInflated_ = false;

    /**
     * Views created in code are never inflated from XML, so onFinishInflate is called by hand here
     * to attach the children.
     */
    public static StoryListTableRowView build(Context context) {
        StoryListTableRowView_ instance = new StoryListTableRowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void registerNotifier() {
        // Makes this instance's notifier the current one just long enough to register this view,
        // then restores the previous notifier so any view being set up around it keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second call would inflate a duplicate set of children.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.story_table_row, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids differ from the field names: iconLeft goes to keyIconView and rightIcon goes
        // to iconView.
        super.keyIconView = hasViews.internalFindViewById(R.id.iconLeft);
        super.titleView = hasViews.internalFindViewById(R.id.textViewLeft);
        RelativeLayout _id_leftLayout = hasViews.internalFindViewById(R.id.leftLayout);
        super.iconView = hasViews.internalFindViewById(R.id.rightIcon);
        super.valueView = hasViews.internalFindViewById(R.id.rightTextView);
        RelativeLayout _id_rightLayout = hasViews.internalFindViewById(R.id.rightLayout);
    }

}
