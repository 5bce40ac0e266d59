/*
 * Shows a water report card with an image, title and subtitle from the card, plus a water
 * temperature that arrives later from a weather request. bindCard parses the card's coordinates,
 * keeps the resulting WeatherRestRequest in weatherRequest and sends it through volleyRequests.
 * The response comes back as a WeatherResponseModel on EventBus while the view is attached.
 * setModel writes the temperature only when the response's source matches weatherRequest, so a
 * reused view ignores answers meant for other cards. When the card has a story id, a tap on the
 * overlay records a tap event and opens the story details screen.
 */
package com.callavel.android.stories.card.storywaterreport;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.utils.ImageService;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.story_water_report_view)
public class StoryWaterReportView extends RelativeLayout {
    public static final String TAG = StoryWaterReportView.class.getSimpleName();

    @ViewById
    ImageView cardImage;

    @ViewById
    StyledTextView subtitleText,
            tempText,
            titleText;

    @ViewById
    View clickableOverlay;

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    /**
     * Request for the card now bound, or null when its coordinates did not parse; each bindCard
     * replaces it.
     */
    WeatherRestRequest weatherRequest;

    public StoryWaterReportView(Context context) {
        super(context);
    }

    @AfterViews
    void afterViews()  {
    }

    public void bindCard(Card card) {

        try {
            // A lat or lon that is not a number throws NumberFormatException, which skips the
            // request and leaves weatherRequest null, so no response can match.
            Double latitude = Double.valueOf(card.getcJson().getStoryWaterReport().getLat());
            Double longitude = Double.valueOf(card.getcJson().getStoryWaterReport().getLon());
            weatherRequest = new WeatherRestRequest(card.getcJson().getStoryWaterReport().getTitle(), latitude, longitude, 24);
            volleyRequests.getWeather(weatherRequest);
        } catch (NumberFormatException e) {
            // Location not available
            weatherRequest = null;
        }

        if (card.getcJson().getStoryWaterReport().getImage() != null) {
            imageService.display(card.getcJson().getStoryWaterReport().getImage(), cardImage);
        }

        titleText.setText(card.getcJson().getStoryWaterReport().getTitle());
        subtitleText.setText(card.getcJson().getStoryWaterReport().getSubtitle());
        // Cleared on every bind so a reused view does not show the previous card's temperature
        // while it waits for a matching response.
        tempText.setText("");

        // A null story id removes any earlier listener. An empty one installs a listener that the
        // isEmpty check turns into a no-op.
        if (card.getcJson().getStoryWaterReport().getStory_id() != null) {
            clickableOverlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(card.getcJson().getStoryWaterReport().getStory_id())) {
                        Map<String, String>  properties = new HashMap<>();
                        properties.put(MixPanelTrackingProperties.PARAM_STORY_ID, card.getcJson().getStoryWaterReport().getStory_id());
                        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.storyWaterReportCard, properties);

                        // Tracks the tap first, then starts the details activity with the same
                        // story id.
                        StoryDetailsActivity_.intent(getContext()).storyId(card.getcJson().getStoryWaterReport().getStory_id()).start();
                    }
                }
            });
        } else {
            clickableOverlay.setOnClickListener(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because receiveWeather is sticky, registering delivers the last posted
        // WeatherResponseModel at once, so a response that arrived before attach still reaches
        // setModel.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so setModel may update tempText directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveWeather(WeatherResponseModel weather) {
        setModel(weather);
    }

    /**
     * If necessary sets weather textview from model.
     */
    public void setModel(WeatherResponseModel weather)  {
        if (weather == null) return;

        WeatherRestRequest weatherRestRequest;

        // Responses whose source is not a WeatherRestRequest are dropped.
        if (weather.getSource() instanceof WeatherRestRequest) {
            weatherRestRequest = (WeatherRestRequest)weather.getSource();
        } else {
            return;
        }

        // Requires a matching request, a bound tempText and at least one next-day entry; only the
        // first entry is read.
        if (weatherRequest != null && weatherRequest.matches(weatherRestRequest) && tempText != null &&
                weather.getWeather() != null && weather.getWeather().getNextDays() != null &&
                weather.getWeather().getNextDays().size() > 0) {
            String temp = weather.getWeather().getNextDays().get(0).getWaterTemp();
            // The pattern accepts digits with an optional fractional part and no sign, so "18.6"
            // passes and "-2" does not; a failing value leaves the text empty. For "18.6",
            // Math.round gives 19 and the text becomes "19 °" followed by the temperature unit.
            if (temp != null && temp.matches("\\d+(?:\\.\\d+)?")) {
                double tempDouble = Double.valueOf(temp);
                int tempInt = (int) Math.round(tempDouble);

                tempText.setText(tempInt + " °" + weather.getWeather().getTempUnit());
            }
        }
    }
}
