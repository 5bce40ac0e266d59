/*
 * Builds a TypeAheadHeaderView by inflating the type_ahead_header layout into itself and then
 * wiring its child views. The constructor registers this view with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged to find the
 * title and close views and set up the clear button. newInstance runs these steps in order, so a
 * view made with plain new has no children until onFinishInflate runs.
 */
package com.callavel.android.typeahead;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TypeAheadHeaderView_
    extends TypeAheadHeaderView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TypeAheadHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static TypeAheadHeaderView newInstance(Context context) {
        TypeAheadHeaderView_ instance = new TypeAheadHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped in only for the registration and the previous one is then
        // restored, so this listener is attached to onViewChangedNotifier_ and not to whichever
        // notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and adding duplicate
        // children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.type_ahead_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.title);
        clearButton = ((FontView) hasViews.internalFindViewById(R.id.close));
        setupClearButton();
    }

}
