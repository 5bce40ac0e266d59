/*
 * Completes AccHeaderLayout at runtime. The constructor injects the ImageService instance and
 * registers this view on its own OnViewChangedNotifier. build then calls onFinishInflate, which
 * inflates acc_header into this view and fires the notifier so onViewChanged can assign the child
 * view fields. The order matters: the views can only be looked up after inflation, and the
 * notifier must already hold the listener.
 */
package com.callavel.android.stories.card.accommodation.header;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccHeaderLayout_ extends AccHeaderLayout implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate runs again after build has already called it.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AccHeaderLayout_(Context context) {
        super(context);
        injectDependencies();
    }

    public static AccHeaderLayout build(Context context) {
        AccHeaderLayout_ instance = new AccHeaderLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void injectDependencies() {
        // Swaps in this instance's notifier so the listener registration attaches to it. The
        // previous notifier is then restored so other views under construction are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view of the wrong type fails with ClassCastException at the field
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates with this view as the parent and only then notifies, so the child lookups
            // find existing views.
            inflate(getContext(), R.layout.acc_header, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if acc_header lacks that id.
        super.imageView = hasViews.internalFindViewById(R.id.acc_header_imageview);

        titleTextView = hasViews.internalFindViewById(R.id.acc_header_title_textview);
        cityTextView = hasViews.internalFindViewById(R.id.acc_header_city_textview);
        classificationTextView = hasViews.internalFindViewById(R.id.acc_header_classification_textview);
        logoImageView = hasViews.internalFindViewById(R.id.acc_header_logo_imageview);
        identityImageView = hasViews.internalFindViewById(R.id.acc_header_identity_imageview);

    }

}
