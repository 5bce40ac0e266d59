/*
 * Feeds the swiper card's ViewPager with one SwiperItemLayout per story. Each page view is both
 * the added child and the key object that ViewPager tracks, which is why destroyItem removes it
 * directly and isViewFromObject compares by identity.
 */
package com.callavel.android.stories.card.swiper.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.callavel.android.R;
import com.callavel.android.stories.card.swiper.view.SwiperItemLayout;
import com.callavel.android.stories.card.swiper.view.SwiperItemLayout_;
import com.callavel.android.stories.model.Story;

import java.util.List;

/**
 * the adapter for the view pager within the swiper card
 */
public class SwiperPagerAdapter extends PagerAdapter {

    Context context;
    List<Story> stories;

    public SwiperPagerAdapter(Context context, List<Story> content, int last) {
        this.context = context;
        stories = content;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    // return size of list
    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return stories != null ? this.stories.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // A view tagged under R.id.tag_pos reports the position stored in the tag; for example, a
        // tag of 2 keeps it at page 2. Any other object gets POSITION_NONE, which lets ViewPager
        // drop and recreate that page after a data change.
        if (object instanceof View) {
            Object tag = ((View) object).getTag(R.id.tag_pos);
            if (tag instanceof Integer) {
                return (int) tag;
            }
        }
        return POSITION_NONE;
    }

    /**
     * create the view for each view pager item
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // create the layout and bind the info
        SwiperItemLayout layout = SwiperItemLayout_.build(context);
        layout.bind(stories.get(position), position, this.stories.size());
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (RelativeLayout) object;
    }

}
