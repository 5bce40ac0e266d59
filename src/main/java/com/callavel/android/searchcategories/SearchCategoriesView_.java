/*
 * Subclass that builds SearchCategoriesView from code. The constructor injects ImageService and
 * MixPanelService, create inflates the layout into the view, and onViewChanged copies the child
 * views into the parent's fields so bind can use them.
 */
package com.callavel.android.searchcategories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchCategoriesView_ extends SearchCategoriesView implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public SearchCategoriesView_(Context context) {
        super(context);
        init_();
    }

    public static SearchCategoriesView create(Context context) {
        SearchCategoriesView_ instance = new SearchCategoriesView_(context);
        // Views built in code get no framework call to onFinishInflate, so it is called here to
        // inflate the layout and bind the children before the adapter calls bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout twice.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.search_categories_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    private void init_() {
        // The view's own notifier is made current only while registering, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        mixPanelService = MixPanelService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override public void onViewChanged(HasViews hasViews) {
        // Ids and field names differ: icon feeds iconView, title feeds titleView and ripple feeds
        // rippleLayout.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        iconView = ((FontView) hasViews.internalFindViewById(R.id.icon));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        copyrightView = hasViews.internalFindViewById(R.id.copyrightView);
        rippleLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }

}
