/*
 * Subclass that turns the story_text_view layout into the textView and seeMoreButton fields that
 * StoryTextView.bind uses. build creates the view and calls onFinishInflate, which inflates the
 * layout into it once and fires the notifier. onViewChanged then looks up both children by id. The
 * constructor registers the notifier by briefly making it the current one.
 */
package com.callavel.android.stories.card.storytext;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTextView_
    extends StoryTextView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public StoryTextView_(Context context) {
        super(context);
        registerNotifier();
    }

    /**
     * Makes sure the layout is inflated only once.
     */
    private boolean mAlreadyInflated_ = false;

    /**
     * The view is created in code rather than from XML, so inflation is started here by hand. Both
     * fields are set once this returns.
     */
    public static StoryTextView build(Context context) {
        StoryTextView_ instance = new StoryTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second call would add a duplicate set of children.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.story_text_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id text maps to the textView field.
        textView = hasViews.internalFindViewById(R.id.text);
        super.seeMoreButton = hasViews.internalFindViewById(R.id.seeMoreButton);
    }

}
