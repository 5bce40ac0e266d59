/*
 * Builds one plain ImageView per card, center-cropped, full width and one half-card-height unit
 * tall, and on bind hands the image of the card at the given position to ImageService. It keeps no
 * view state, so saving and restoring do nothing.
 */
package com.callavel.android.stories.card.dashteasersmall;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.ImageService_;

/**
 * Shows the small teaser card of the dashboard as the card's image. Its payload carries no
 * fields, so the card image is all there is to show.
 */
public class DashTeaserSmallAdapterDelegate extends BasicAdapterDelegate<Story, ImageView> {

    private final ImageService imageService;

    public DashTeaserSmallAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
        imageService = ImageService_.getInstance(context);
    }

    @Override
    public boolean isForPosition(int position) {
        // Returns true for any position; no check on the card at that position is made here.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull Story story, int position, @NonNull ImageView imageView) {
        // The position indexes story.getCards(), so it must lie within that list; the card's cJson
        // supplies the image passed to display.
        imageService.display(story.getCards().get(position).getcJson().getImage(), imageView);
    }

    @NonNull
    @Override
    public ImageView createViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getDimensionPixelSize turns the half_card_height_unit dimension into whole pixels;
        // RecyclerView.LayoutParams are used because the view is placed straight into the list.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.half_card_height_unit)));
        return imageView;
    }

    @Override
    public void saveViewState(Bundle outState, ImageView imageView, int position) {
    }

    @Override
    public void restoreViewState(Bundle savedState, ImageView imageView, int position) {
    }
}
