/*
 * Card view for one story in the map's bottom list. bind fills the title, category glyph and
 * image, hides the opening line and requests the story's details. The opening status is filled
 * later by receiveStory, and only from an event that matches the bound story. The view listens on
 * the default EventBus only while attached, gets the sticky last location as soon as it registers,
 * and recomputes the distance line from it.
 */
package com.callavel.android.maplist.map;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.map_fragment_recyler_view_item)
public class MapRecyclerViewItem extends RelativeLayout {

    @ViewById
    public TextView titleView;
    @ViewById
    public ImageView storyImage;
    @ViewById
    TextView categoryIconView;
    @ViewById
    TextView openingView;
    @ViewById
    TextView distanceView;
    @ViewById
    CardView cardView;
    @Bean
    ImageService imageService;
    @Bean
    VolleyRequests requests;
    /**
     * Last location from the sticky event; it stays null until one arrives, and the distance stays
     * hidden until then.
     */
    private Location lastLocation;
    private MiniStory story;

    public MapRecyclerViewItem(Context context) {
        super(context);
    }

    /**
     * Shows the distance only when a location is known and the latitude is present and non-zero.
     * Otherwise the line is hidden.
     */
    private void updateDistance() {
        // Example: a latitude of "0" or an empty string hides the line, while "48.85" with a known
        // location shows the formatted distance.
        if (lastLocation != null && !TextUtils.isEmpty(story.getLatitude()) && Double.valueOf(story.getLatitude()) != 0) {
            String distance = LocationUtil.formatDistance(Double.valueOf(story.getLatitude()), Double.valueOf(story.getLongitude()), lastLocation);
            distanceView.setText(distance);
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }
    }

    public void bind(MiniStory story) {
        this.story = story;
        if (story.getMainCategories() != null && story.getMainCategories().size() > 0) {
            // The first main category's picto code is lowercased and prefixed with "&#x" to form
            // an HTML character reference, which fromHtml turns into the icon glyph.
            String categoryIcon = "&#x" + ((CategoryWsModel) story.getMainCategories().get(0)).getPicto().toLowerCase();
            categoryIconView.setText(String.valueOf(ScaleGloballyUtil.fromHtml(categoryIcon)));
        } else {
            // Stories without categories fall back to the glyph from the SGinspiration string
            // resource.
            categoryIconView.setText(ScaleGloballyUtil.fromHtml(getResources().getString(R.string.SGinspiration) + ""));
        }
        titleView.setText(story.getTitle());
        // Views are recycled, so the image is skipped when this view already shows the same URL.
        // Clearing the bitmap first stops the previous story's picture lingering while loading. A
        // null URL clears the old image and tag, and cancels a load still running for the view.
        if (story.getImgUrl() == null) {
            storyImage.setTag(R.id.tag_url, null);
            imageService.displayWithBackground(null, storyImage, story.getDominantColor(), ImageService.IMAGE_SUFFIX.s);
        } else if (!story.getImgUrl().equals(storyImage.getTag(R.id.tag_url))) {
            storyImage.setTag(R.id.tag_url, story.getImgUrl());
            storyImage.setImageBitmap(null);
            imageService.displayWithBackground(story.getImgUrl(), storyImage, story.getDominantColor(), ImageService.IMAGE_SUFFIX.s);
        }
        // Hidden on every bind so a recycled card does not keep showing the previous story's
        // opening status.
        openingView.setVisibility(GONE);
        // Nothing is taken from this call's result here; receiveStory handles story detail events
        // and applies only the one for this card's story.
        requests.getStoryDetail(story.getStoryId(), null, null);
        updateDistance();
        // A marked story pulls focus onto its card.
        if (story.isMarked()) {
            cardView.requestFocus();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps detached, recycled cards from
        // receiving events and from being held by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lets the item itself hold focus, including in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Sticky, so the latest location is delivered as soon as the view registers, without waiting
     * for the next update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveLocation(LocationEvent locationEvent) {
        lastLocation = locationEvent.location;
        updateDistance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveStory(WSStoryResponseModel event) {
        // Every attached card receives each story response, so an event for another story, or one
        // without a story, is ignored.
        if (event.getStory() == null || !event.getStory().getStoryId().equals(story.getStoryId()))
            return;
        TimeUtil.updateOpenStatus(event.getStory().getOpeningTimes(), getContext(), openingView, null, event.getStory().getStoryType());
    }
}
