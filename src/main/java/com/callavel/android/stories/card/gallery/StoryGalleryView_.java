package com.callavel.android.stories.card.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates story_gallery_view, sets ImageService and binds recyclerView and
 * singleImage. Build it through create.
 */
public final class StoryGalleryView_
    extends StoryGalleryView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoryGalleryView_(Context context) {
        super(context);
        init_();
    }

    public static StoryGalleryView create(Context context) {
        StoryGalleryView_ instance = new StoryGalleryView_(context);
        // Inflation is triggered here because the view is created in code.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped in only while registering, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance_(getContext());
        VolleyRequests_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard stops the layout from being inflated twice.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.story_gallery_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        singleImage = ((ImageView) hasViews.internalFindViewById(R.id.singeImageView));
        // Runs after both fields are set, so afterViews can use recyclerView.
        afterViews();
    }

}
