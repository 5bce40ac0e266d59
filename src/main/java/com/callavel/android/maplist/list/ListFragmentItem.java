/*
 * Renders one MiniStory row. bind fills the title, identity badge, distance and image, and
 * requests the story's details. While attached to a window, the row listens on the default
 * EventBus. Sticky location events update the distance, and story responses whose id matches the
 * bound story update the opening-status view. The story and location fields are shared by bind and
 * both handlers, so the distance is recomputed whenever either of them changes.
 */
package com.callavel.android.maplist.list;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.list_fragment_item)
public class ListFragmentItem extends SimpleRelativeLayoutRecyclerViewItem<MiniStory> {

    private MiniStory story;

    @ViewById
    TextView titleView;

    @ViewById
    ImageView imageView;

    @ViewById
    ImageView identityImage;

    @ViewById
    TextView distanceView;

    @ViewById
    TextView openView;

    @Bean
    ImageService imageService;

    @Bean
    VolleyRequests volleyRequests;

    /**
     * Latest location from the sticky event; while it is null, updateDistance hides the distance
     * view.
     */
    private Location location;

    public ListFragmentItem(Context context) {
        super(context);
    }

    private void openStoryDetails(MiniStory miniStory, View view) {
        StoryDetailsActivity_.intent(getContext())
                .storyId(miniStory.getStoryId())
                .start();
    }

    /**
     * Distance shows only with a known location and a non-zero latitude. For example, latitude "0"
     * hides it. Non-numeric text makes Double.valueOf throw.
     */
    private void updateDistance() {
        // The emptiness check comes first, so an empty latitude hides the view instead of reaching
        // Double.valueOf and throwing.
        if (null != location && !TextUtils.isEmpty(story.getLatitude()) &&  Double.valueOf(story.getLatitude()) != 0) {

            String str = LocationUtil
                    .formatDistance(Double.valueOf(story.getLatitude()), Double.valueOf(story.getLongitude()), location);
            distanceView.setText(str);
            distanceView.setVisibility(View.VISIBLE);

        } else {
            distanceView.setVisibility(View.GONE);
        }
    }

    /**
     * RecyclerView reuses rows, so bind sets each view's state on every call; a recycled row then
     * keeps nothing from its previous story.
     */
    @Override
    public void bind(MiniStory story) {
        this.story = story;
        if (null != story.getMainCategories() && story.getMainCategories().size() > 0) {
        }

        titleView.setText(story.getTitle());

        // A participant badge wins when both flags are true; the issuer badge is checked only
        // otherwise.
        if(story.isIdentityParticipant()) {
            identityImage.setVisibility(View.VISIBLE);
            identityImage
                    .setImageDrawable(getContext().getResources().getDrawable(R.drawable.identity_image));
        } else if(story.isIdentityIssuer()) {
            identityImage.setVisibility(View.VISIBLE);
            identityImage
                    .setImageDrawable(getContext().getResources().getDrawable(R.drawable.identity_issuer));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between rows.
            identityImage.setVisibility(View.INVISIBLE);
        }
        // Uses whatever location has been received so far; a later location event recomputes it.
        updateDistance();

        // Replaces the listener on each bind so a click opens the story currently bound, not an
        // earlier one.
        findViewById(R.id.clickableArea)
                .setOnClickListener(view -> openStoryDetails(story, view));

        // Hidden on each bind; only receiveStory, for a matching story id, updates it afterwards.
        openView.setVisibility(View.GONE);

        volleyRequests.getStoryDetail(story.getStoryId(), null, null);

        // Clears the old bitmap first so a recycled row shows no stale image if display does not
        // set one immediately.
        imageView.setImageBitmap(null);
        imageService.display(story.getImgUrl(), imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering delivers the last sticky LocationEvent at once, so a newly attached row gets
        // a distance without waiting. Unregistering on detach stops detached rows from getting
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent locationEvent) {
        location = locationEvent.location;
        updateDistance();

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveStory(WSStoryResponseModel storyResponse) {

        // Every attached row receives every response, so the id check keeps each row to its own
        // story. It relies on bind having set story before the event arrives.
        if(storyResponse.getStory() != null
                && storyResponse.getStory().getStoryId().equals(story.getStoryId())) {
            TimeUtil.updateOpenStatus(storyResponse.getStory().getOpeningTimes(), getContext(), openView,
                    null, storyResponse.getStory().getStoryType());
        }
    }
}
