/*
 * A row view that inflates its own layout into itself and then binds textView. The constructor
 * registers the row on its private notifier. create builds the row in code and calls
 * onFinishInflate directly, which inflates the layout and fires that notifier, so onViewChanged
 * can look up textView.
 */
package com.callavel.android.diary.plan.time;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryPlanTimeItem_
    extends DiaryPlanTimeItem
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private boolean inflated = false;

    public DiaryPlanTimeItem_(Context context) {
        super(context);
        setupNotifier();
    }

    public static DiaryPlanTimeItem create(Context context) {
        DiaryPlanTimeItem_ instance = new DiaryPlanTimeItem_(context);
        // A row built in code gets no onFinishInflate from a layout inflater, so it is called here
        // to add the children.
        instance.onFinishInflate();
        return instance;
    }

    private void setupNotifier() {
        // Swaps in this row's notifier just long enough to register on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout twice.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.diary_plan_time_item, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((StyledTextView) hasViews.internalFindViewById(R.id.diary_plan_time_item_textview));
    }

}
