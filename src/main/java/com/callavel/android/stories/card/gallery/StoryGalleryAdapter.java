/*
 * Feeds the images of one StoryGalleryModel into a RecyclerView, with one StoryGalleryImageView
 * per image. The body count is the size of the image list. Each bind passes the whole list plus
 * the position, so the view can open the gallery at that index.
 */
package com.callavel.android.stories.card.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;

public class StoryGalleryAdapter extends RecyclerViewAdapterBase<StoryGalleryModel, StoryGalleryImageView> {

    private StoryGalleryModel model;
    private Context context;

    public StoryGalleryAdapter(Context context, StoryGalleryModel model) {
        this.model = model;
        this.context = context;
    }

    @Override
    protected StoryGalleryImageView onCreateItemView(ViewGroup parent, int viewType) {
        return StoryGalleryImageView_.create(context);
    }

    @Override
    protected void bindItem(RecyclerViewWrapper<StoryGalleryImageView> holder, int position) {
        holder.getView().bindImage(model.getImages().getImage(), position);
    }

    @Override
    public int getBodyItemViewType(int position) {
        // Every body position reports the same view type, so all items share one kind of holder.
        return 6;
    }

    @Override
    public int getBodyItemCount() {
        // A null model, a null images holder or a null list each count as zero items, so nothing
        // is bound in those cases.
        if (model != null && model.getImages() != null && model.getImages().getImage() != null) {
            return model.getImages().getImage().size();
        } else {
            return 0;
        }
    }

    @Override
    protected void saveItemState(Bundle outState, StoryGalleryImageView view, int position) {

    }

    @Override
    protected void restoreItemState(Bundle savedInstanceState, StoryGalleryImageView holder, int position) {

    }

    @Override
    protected boolean shouldSaveState(int position) {
        return false;
    }
}
