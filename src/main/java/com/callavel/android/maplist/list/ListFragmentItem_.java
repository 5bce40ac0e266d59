/*
 * Builds a ListFragmentItem with its views and services in place. create runs the constructor,
 * whose init_ registers the item as a view-change listener and fetches the service instances. It
 * then calls onFinishInflate, which inflates the layout into the item and fires the notifier, so
 * onViewChanged looks up the child views. The shared notifier is swapped in and restored around
 * registration, so the listener is attached only to this item's own notifier.
 */
package com.callavel.android.maplist.list;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListFragmentItem_
    extends ListFragmentItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice if onFinishInflate runs more than once.
     */
    private boolean viewInflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListFragmentItem_(Context context) {
        super(context);
        init_();
    }

    public static ListFragmentItem create(Context context) {
        ListFragmentItem_ instance_ = new ListFragmentItem_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    private void init_() {
        // Makes this item's notifier current during registration, then restores the previous one,
        // so nesting does not leak the registration elsewhere.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        this.volleyRequests = VolleyRequests_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.list_fragment_item, this);
            // Fires after inflation, so onViewChanged finds the child views that now exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        distanceView = hasViews.internalFindViewById(R.id.list_fragment_recycler_view_distance);
        openView = hasViews.internalFindViewById(R.id.list_fragment_recycler_view_open);
        imageView = hasViews.internalFindViewById(R.id.list_fragment_recycler_view_item_imageview);
        titleView = hasViews.internalFindViewById(R.id.list_fragment_recycler_view_title);
        identityImage = hasViews.internalFindViewById(R.id.identityImage);
    }

}
