/*
 * A pager adapter that creates one ImageGalleryFragment per story image on demand, by position;
 * its page count is the list's current size.
 */
package com.callavel.android.reusablecomponents.imagegallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.callavel.android.stories.card.gallery.StoryImage;

import java.util.List;

public class ImageGalleryViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<StoryImage> storyImages;

    public ImageGalleryViewPagerAdapter(FragmentManager fm, List<StoryImage> storyImages) {
        super(fm);
        this.storyImages = storyImages;
    }

    @Override
    public int getCount() {
        return storyImages.size();
    }


    @Override
    public Fragment getItem(int position) {

        // The image is passed by setter rather than through arguments, so after recreation the
        // fragment relies on its own saved state for it.
        ImageGalleryFragment fragment = ImageGalleryFragment_.createBuilder().build();
        fragment.setStoryImage(storyImages.get(position));
        return fragment;
    }
}
