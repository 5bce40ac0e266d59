/*
 * Subclass of QuickRatingItem that inflates the row layout into itself and binds its two child
 * views. build() creates a row in code and forces that inflation, and the hasInflated guard keeps
 * inflation to a single time.
 */
package com.callavel.android.rating;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuickRatingItem_
    extends QuickRatingItem
    implements HasViews, OnViewChangedListener
{

    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public QuickRatingItem_(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Swapping the notifier makes the registration attach this row to its own notifier rather
        // than to whichever one is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // onFinishInflate can run both from build() and from the framework, so the guard prevents
        // the layout from being inflated twice.
        if (!hasInflated) {
            hasInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.quickrating_item, this);
            // Binds textView and fontView through onViewChanged.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static QuickRatingItem build(Context context) {
        QuickRatingItem_ instance = new QuickRatingItem_(context);
        // A view created in code never gets onFinishInflate from the framework, so it is called
        // here to inflate and bind the children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((StyledTextView) hasViews.internalFindViewById(R.id.quickrating_item_textview));
        fontView = ((FontView) hasViews.internalFindViewById(R.id.quickrating_item_fontview));
    }

}
