/*
 * Builds a TypeAheadItemView by inflating the type_ahead_item layout into itself and then finding
 * its child views. The constructor registers this view with its own notifier. onFinishInflate
 * inflates once and fires that notifier, which runs onViewChanged to fill the title, subtitle and
 * ripple fields. newInstance calls onFinishInflate right after construction, so the fields are set
 * before bindModel uses them.
 */
package com.callavel.android.typeahead;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TypeAheadItemView_
    extends TypeAheadItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TypeAheadItemView_(Context context) {
        super(context);
        init_();
    }

    public static TypeAheadItemView newInstance(Context context) {
        TypeAheadItemView_ instance = new TypeAheadItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is replaced only for the registration and then restored, so this listener
        // is bound to onViewChangedNotifier_ and not to the notifier that was current.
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
        // The flag keeps repeated calls from inflating the layout twice or adding duplicate
        // children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.type_ahead_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids title, subTitle and ripple are mapped to the fields bindModel reads.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        subTitleView = ((TextView) hasViews.internalFindViewById(R.id.subTitle));
        rippleLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }

}
