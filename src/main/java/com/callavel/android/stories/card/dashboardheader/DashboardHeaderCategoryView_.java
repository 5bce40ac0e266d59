/*
 * Supplies the wiring that DashboardHeaderCategoryView only declares. The constructor injects the
 * tracking service; build inflates dashboard_header_category_view into the view and looks up the
 * icon, title and clickable area by id. No after-views hook is called, so all per-item setup
 * happens in bind. alreadyInflated_ keeps the layout from being inflated twice if onFinishInflate
 * runs again.
 */
package com.callavel.android.stories.card.dashboardheader;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardHeaderCategoryView_ extends DashboardHeaderCategoryView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DashboardHeaderCategoryView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view made in code does not get that call from the
     * framework. Without it the child fields stay null and bind throws.
     */
    public static DashboardHeaderCategoryView build(Context context) {
        DashboardHeaderCategoryView_ instance = new DashboardHeaderCategoryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The listener registers with this view's notifier only while it is swapped in, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected in the constructor, so the service is set before any bind or tap.
        mixPanelService = MixPanelService_.getInstance_(getContext());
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
            LinearLayout.inflate(getContext(), R.layout.dashboard_header_category_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids (icon, title) differ from the field names, so each field is looked up by
        // its explicit id.
        iconView = ((FontView) hasViews.internalFindViewById(R.id.icon));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        clickableArea = hasViews.internalFindViewById(R.id.clickableArea);
    }
}
