/*
 * One thumbnail in the story gallery strip. bindImage shows the image at the given index with its
 * dominant colour as the background. A tap opens the full image gallery at that index and passes
 * along the whole list.
 */
package com.callavel.android.stories.card.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.imagegallery.ImageGalleryActivity_;
import com.callavel.android.utils.ImageService;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_gallery_image_view)
public class StoryGalleryImageView extends RelativeLayout {

    @ViewById
    ImageView image;

    @ViewById
    MaterialRippleLayout ripple;

    @Bean
    ImageService imageService;

    public StoryGalleryImageView(Context context) {
        super(context);
    }

    public void bindImage(final ArrayList<StoryImage> images, final int index) {
        // Clearing the bitmap first stops a recycled view from showing the previous item's picture
        // while the new image is requested.
        image.setImageBitmap(null);
        imageService.displayWithBackground(images.get(index).getUrl(), image, images.get(index).getDominantcolor(), ImageService.IMAGE_SUFFIX.s);

        ripple.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImageGalleryActivity_.class);
                // The list is an ArrayList of Parcelable StoryImage objects, which is what lets it
                // travel as an Intent extra.
                intent.putExtra("images", images);
                intent.putExtra("startIndex", index);
                getContext().startActivity(intent);
            }
        });
    }
}
