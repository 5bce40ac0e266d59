/*
 * Concrete AccActionLayout that inflates R.layout.acc_action into itself and fills its fields. The
 * constructor creates the item adapter while this instance's notifier is installed and registers
 * itself as a listener. create then calls onFinishInflate, which inflates once and fires the
 * notifier, so onViewChanged sets recyclerView and runs initRecyclerView. Order matters: the views
 * exist only after that inflation.
 */
package com.callavel.android.stories.card.accommodation.action;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.action.item.AccActionItemAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccActionLayout_
    extends AccActionLayout
    implements HasViews, OnViewChangedListener
{

    private boolean viewsInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AccActionLayout_(final Context context) {
        super(context);
        initBeans();
    }

    public static AccActionLayout create(Context context) {
        AccActionLayout_ instance = (new AccActionLayout_(context));
        instance.onFinishInflate();
        return instance;
    }

    private void initBeans() {
        // This object's notifier is swapped in so the registration lands in it, and the previous
        // notifier is put back afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        itemAdapter = AccActionItemAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View>
    T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag makes a second onFinishInflate call skip inflating and notifying again.
        if (!viewsInflated) {
            viewsInflated = true;
            inflate(getContext(), R.layout.acc_action, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The recycler view is looked up only here, so initRecyclerView sees a bound view.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.acc_action_recycler_view));
        initRecyclerView();
    }

}
