/*
 * MapRecyclerViewItem subclass that supplies its services and child views. The constructor injects
 * the image service and request helper and registers for view-change callbacks. build then calls
 * onFinishInflate, which inflates the item layout into this view once and fires onViewChanged to
 * bind the child view fields before the parent's focus setup runs.
 */
package com.callavel.android.maplist.map;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapRecyclerViewItem_
    extends MapRecyclerViewItem
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    public MapRecyclerViewItem_(Context context) {
        super(context);
        init_();
    }

    public static MapRecyclerViewItem build(Context context) {
        MapRecyclerViewItem_ instance = new MapRecyclerViewItem_(context);
        // The view is created in code rather than from XML, so onFinishInflate is called here by
        // hand to inflate and bind the children.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier just for the registration, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        requests = VolleyRequests_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as the parent, so findViewById on this view reaches the
            // layout's children.
            inflate(getContext(), R.layout.map_fragment_recyler_view_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        storyImage = hasViews.internalFindViewById(R.id.map_fragment_recycler_view_item_imageview);
        titleView = hasViews.internalFindViewById(R.id.map_fragment_recycler_view_title);
        categoryIconView = hasViews.internalFindViewById(R.id.map_fragment_recycler_view_cat_icon);
        openingView = hasViews.internalFindViewById(R.id.list_fragment_recycler_view_open);
        distanceView = hasViews.internalFindViewById(R.id.list_fragment_recycler_view_distance);
        cardView = hasViews.internalFindViewById(R.id.cardView);
    }

}
