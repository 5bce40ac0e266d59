/*
 * Builds a single list row: it inflates the row layout into itself, finds the text view and ripple
 * layout, and sends ripple clicks to onItemClick. The constructor registers the row with its own
 * notifier, and inflation then notifies it to bind the views.
 */
package com.callavel.android.stories.card.accommodation.azinfo.detail;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccAzInfoEntryLayout_ extends AccAzInfoEntryLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the children are inflated and bound only once, even if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccAzInfoEntryLayout_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public static AccAzInfoEntryLayout build(Context context) {
        AccAzInfoEntryLayout_ instance = new AccAzInfoEntryLayout_(context);
        // A row built in code is not inflated from XML, so onFinishInflate is called here to add
        // its children.
        instance.onFinishInflate();
        return instance;
    }

    private void registerViewChangedListener() {
        // Installs this row's notifier for the registration only, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
            // Passing this as the root adds the inflated children to this layout.
            inflate(getContext(), R.layout.acc_azinfo_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = hasViews.internalFindViewById(R.id.acc_az_info_item_text_view);
        rippleLayout = hasViews.internalFindViewById(R.id.acc_azinfo_item_ripple);
        // The click listener is attached only when the ripple view exists in the layout.
        if (rippleLayout!=null) {
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick();
                }
            });
        }
    }

}
