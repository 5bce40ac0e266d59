/*
 * Shows a story's header card: title, image, subtitle, opening status, distance from the user and
 * current weather. bind fills the static parts once and fires a weather request, and the answers
 * arrive over the default EventBus, to which the view subscribes only while it is attached. Sticky
 * location and weather events reach receiveLocation and receiveWeather, which update the distance
 * and weather rows. receiveTopCellPosition answers a position query with this view's screen
 * offset. These handlers read the story that bind stores, so bind must run before them.
 */
package com.callavel.android.stories.card.storyheader;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.imagegallery.ImageGalleryActivity_;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.stories.card.gallery.StoryImage;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition;
import com.callavel.android.stories.toolbareffects.TopCellPosition;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.TimeUtil;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.story_header_view)
public class StoryHeaderView extends RelativeLayout {

    @ViewById
    ImageView imageView;

    @ViewById
    StyledTextView titleTextView;

    @ViewById
    StyledTextView subTitleTextView;

    @ViewById
    StyledTextView distanceTextView;

    @ViewById
    FontView weatherIcon;

    @ViewById
    StyledTextView weatherTemp;

    @ViewById
    FontView openingTimeIcon;

    @ViewById
    StyledTextView openingTimeTextView;

    @ViewById
    LinearLayout subtitleLayout;

    @ViewById
    ImageView identityImage;

    @Bean
    ImageService imageService;

    @Bean
    VolleyRequests volleyRequests;

    /**
     * Set at the end of the first bind; later bind calls do nothing, so the view keeps showing the
     * first story it got.
     */
    private boolean bound = false;

    /**
     * Last location from a LocationEvent; while it is null no distance is shown.
     */
    private Location location;


    private Story story;

    public StoryHeaderView(Context context) {
        super(context);
    }

    public void bind(Story model, StoryHeaderModel storyHeaderModel) {
        if (!bound) {
            this.story = model;

            if (!TextUtils.isEmpty(storyHeaderModel.getTitle())) {
                titleTextView.setText(storyHeaderModel.getTitle());
            }

            // Tracks which image is shown so the click handler opens the same one in the gallery.
            String imgUrl = "";

            if (!TextUtils.isEmpty(storyHeaderModel.getImage())) {
                imgUrl = storyHeaderModel.getImage();
                imageService.display(storyHeaderModel.getImage(), imageView);
            } else {
                // With no header image, falls back to the story image drawn over the story's
                // dominant color.
                imgUrl = story.getImgUrl();
                imageService.displayWithBackground(story.getImgUrl(), imageView,
                        story.getDominantColor(), ImageService.IMAGE_SUFFIX.s);
            }

            // The subtitle appears only when the latitude is null; an empty but non-null latitude
            // also keeps it hidden.
            if (!TextUtils.isEmpty(story.getSubtitle()) && story.getLatitude() == null) {
                subTitleTextView.setText(story.getSubtitle());
                subtitleLayout.setVisibility(View.VISIBLE);
            }

            // With no usable image URL no click listener is set; otherwise a tap opens the gallery
            // with that single image at index 0.
            if (!TextUtils.isEmpty(imgUrl)) {
                final StoryImage storyImage = new StoryImage();
                storyImage.setUrl(imgUrl);

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ImageGalleryActivity_.class);
                        ArrayList<StoryImage> imgs = new ArrayList<>();
                        imgs.add(storyImage);
                        intent.putExtra("images", imgs);
                        intent.putExtra("startIndex", 0);
                        getContext().startActivity(intent);
                    }
                });
            }

            TimeUtil.updateOpenStatus(story.getOpeningTimes(),
                    getContext(), openingTimeTextView, openingTimeIcon,
                    story.getStoryType());

            // Latitude and longitude must parse as doubles, or Double.valueOf throws
            // NumberFormatException; the reply comes back as a WeatherResponseModel event handled
            // by receiveWeather.
            if (!TextUtils.isEmpty(story.getLatitude())) {
                WeatherRestRequest weatherRestRequest = new WeatherRestRequest(null, Double.valueOf(story.getLatitude()), Double.valueOf(story.getLongitude()), 1);
                volleyRequests.getWeatherWithCacheFlag(weatherRestRequest, false);
            }

            // Uses any location already received, since a sticky LocationEvent may have been
            // delivered at registration before bind ran.
            updateDistance();

            if (model.isIdentityParticipant()) {
                identityImage.setVisibility(View.VISIBLE);
            } else {
                identityImage.setVisibility(View.GONE);
            }

            bound = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration delivers the latest sticky LocationEvent and WeatherResponseModel at once;
        // unregistering in onDetachedFromWindow keeps register and unregister paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent location) {
        this.location = location.location;
        updateDistance();
    }

    /**
     * Has no thread mode, so it runs on the posting thread; it replies with this view's top y on
     * screen and the story id.
     */
    @Subscribe
    public void receiveTopCellPosition(GetTopCellPosition storyTop) {
        int[] location = {0, 0};
        getLocationOnScreen(location);

        EventBus.getDefault().post(new TopCellPosition(location[1], story.getStoryId()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveWeather(WeatherResponseModel response) {
        WeatherRestRequest weatherRestRequest = (WeatherRestRequest) response.getSource();

        // Applies the response only when the story has a latitude and the latitude of the request
        // behind the response compares equal to the story's; other responses are ignored.
        if (this.story.getLatitude() != null &&  weatherRestRequest.getLat() == Double.valueOf(this.story.getLatitude())) {
            weatherIcon.setVisibility(View.VISIBLE);
            // The lowercased picto code gets the hex character-reference prefix and goes through
            // fromHtml, so the FontView draws the matching glyph.
            weatherIcon.setText(ScaleGloballyUtil.fromHtml("&#x" + response.getWeather().getPicto().toLowerCase()) + "");

            weatherTemp.setText(response.getWeather().getTemp() + " " + response.getWeather().getTempUnit());
        }
    }

    /**
     * Shows a distance only when both a location and a story latitude exist, and only for a
     * nonzero latitude; a zero latitude never shows one.
     */
    private void updateDistance() {
        if (location != null) {
            if (!TextUtils.isEmpty(story.getLatitude())) {
                if (Double.valueOf(story.getLatitude()) != 0) {
                    String distance = LocationUtil.formatDistance(Double.valueOf(story.getLatitude()), Double.valueOf(story.getLongitude()), location);

                    distanceTextView.setText(distance);
                    distanceTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
