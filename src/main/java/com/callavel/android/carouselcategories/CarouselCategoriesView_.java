/*
 * Builds a CarouselCategoriesView. The constructor injects the image service, and build then calls
 * onFinishInflate, which inflates carousel_categories_view into this LinearLayout and fires the
 * notifier. The listener then finds the four widgets by id, so bind may be used only after build
 * returns.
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

@Deprecated
public final class CarouselCategoriesView_ extends CarouselCategoriesView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation, because build calls onFinishInflate and the framework
     * calls it again when the view comes from XML.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CarouselCategoriesView_(Context context) {
        super(context);
        init();
    }

    public static CarouselCategoriesView build(Context context) {
        CarouselCategoriesView_ view_ = new CarouselCategoriesView_(context);
        view_.onFinishInflate();
        return view_;
    }

    private void init() {
        Context context_ = getContext();
        // The same notifier swap as in the fragment: this view registers on its own notifier, and
        // the previous notifier is restored afterwards.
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
            LinearLayout.inflate(getContext(), R.layout.carousel_categories_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs every time, whether or not inflation happened.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids differ from field names: image maps to imageView and rippleLayout maps to ripple.
        image = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        icon = ((FontView) hasViews.internalFindViewById(R.id.icon));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        rippleLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }

}
