/*
 * Subclass of StoryGalleryImageView that fills in its image service and child views. The
 * constructor obtains the ImageService, and create inflates story_gallery_image_view and looks up
 * image and ripple. Get instances from create, because bindImage uses both views and they stay
 * null until onFinishInflate has run.
 */
package com.callavel.android.stories.card.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryGalleryImageView_
    extends StoryGalleryImageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set once the layout is inflated, so repeated onFinishInflate calls do not add the children
     * again.
     */
    private boolean inflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryGalleryImageView_(Context context) {
        super(context);
        init_();
    }

    public static StoryGalleryImageView create(Context context) {
        StoryGalleryImageView_ instance = new StoryGalleryImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier is installed only for the registration, and the previous
        // notifier is put back afterwards, so listeners from nested construction are not mixed up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.story_gallery_image_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        ripple = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.ripple));
    }

}
