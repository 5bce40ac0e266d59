/*
 * Builds a TypeAheadHistoryItemView by inflating the type_ahead_history_item layout into itself
 * and then finding its child views. The constructor registers this view with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which runs onViewChanged to fill
 * titleView and rippleLayout. newInstance calls onFinishInflate right after construction, so the
 * fields are set before bindModel can use them.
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

public final class TypeAheadHistoryItemView_
    extends TypeAheadHistoryItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TypeAheadHistoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static TypeAheadHistoryItemView newInstance(Context context) {
        TypeAheadHistoryItemView_ instance = new TypeAheadHistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped in only while registering and the previous one is restored, so
        // this listener is held by onViewChangedNotifier_ alone.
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
        // Guarding with the flag means a repeated onFinishInflate neither inflates twice nor
        // rebinds the fields.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.type_ahead_history_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids title and ripple differ from the field names, so the lookup is done by id
        // here.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        rippleLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }

}
