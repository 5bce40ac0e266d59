/*
 * Builds and wires a StoryOpeningTimesView. create constructs an instance and calls
 * onFinishInflate on it. That call inflates the layout once and fires this instance's notifier.
 * The notifier's registered listener, this object, looks up the child views and assigns the
 * parent's fields. The registration happens in the constructor, so it is in place before the
 * notification fires.
 */
package com.callavel.android.stories.card.storyopeningtimes;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryOpeningTimesView_ extends StoryOpeningTimesView implements HasViews, OnViewChangedListener {

    /**
     * Ensures that a second onFinishInflate call does not inflate the layout into this view again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StoryOpeningTimesView_(Context context) {
        super(context);
        initNotifier();
    }

    public static StoryOpeningTimesView create(Context context) {
        StoryOpeningTimesView_ instance = new StoryOpeningTimesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initNotifier() {
        // Temporarily installs this instance's notifier so the listener registers on it. The
        // previous notifier is put back afterwards so that other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.story_opening_times_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Called on every invocation, whether or not inflation just happened.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type expected at the assignment must match the view's real class, or
        // a ClassCastException is thrown there.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Maps iconView to R.id.icon, openingTimesText to R.id.textView, titleText to R.id.text
        // and mainLayout to R.id.mainLayout. A missing id leaves the field null, and bind then
        // throws a NullPointerException.
        iconView = hasViews.internalFindViewById(R.id.icon);
        openingTimesText = hasViews.internalFindViewById(R.id.textView);
        super.titleText = (StyledTextView) hasViews.internalFindViewById(R.id.text);
        FontView fontView = hasViews.internalFindViewById(R.id.fontView);
        super.mainLayout = (FrameLayout) hasViews.internalFindViewById(R.id.mainLayout);
    }
}
