/*
 * Builds the dashboard header view in two stages. The constructor registers the view with its own
 * notifier and fetches the UserService singleton. The first onFinishInflate call then inflates the
 * layout and fires that notifier, whose only listener is this view, so onViewChanged binds the two
 * views and runs setupRecyclerView.
 */
package com.callavel.android.stories.card.dashboardheader;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates dashboard_header_view into itself, wires the views and userService, then sets up the
 * category list.
 */
public final class DashboardHeaderView_ extends DashboardHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation: another onFinishInflate call would add a second copy of
     * the layout's children and bind the views again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DashboardHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor does not inflate, so build calls onFinishInflate itself before handing the
     * view out.
     */
    public static DashboardHeaderView build(Context context) {
        DashboardHeaderView_ instance = new DashboardHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * userService is set before inflation, because setupRecyclerView reads the user right after
     * the views are bound.
     */
    private void init_() {
        // The listener registration goes to whichever notifier is current, so the view's own
        // notifier is swapped in first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        userService = UserService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.dashboard_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        setupRecyclerView();
    }
}
