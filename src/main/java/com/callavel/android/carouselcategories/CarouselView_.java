/*
 * Builds a CarouselView. The constructor sets the image service while its own notifier is current,
 * and build calls onFinishInflate to inflate carousel_view and notify the listener, which assigns
 * the four widgets. CarouselViewAdapter.onCreateItemView relies on build, so each view is complete
 * before bind is called.
 */
package com.callavel.android.carouselcategories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarouselView_ extends CarouselView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs again after build.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarouselView_(Context context) {
        super(context);
        init();
    }

    public static CarouselView build(Context context) {
        CarouselView_ view_ = new CarouselView_(context);
        view_.onFinishInflate();
        return view_;
    }

    private void init() {
        Context context_ = getContext();
        // Registers this view on its own notifier only, then restores whichever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(context_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    // Inflates the layout only on the first call.
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.carousel_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Widget ids do not match field names: image is imageView and rippleLayout is ripple.
        image = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        icon = ((FontView) hasViews.internalFindViewById(R.id.icon));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        rippleLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }
}
