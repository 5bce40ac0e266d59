/*
 * Shows a water report card's title and subtitle, then fills in the water temperature once weather
 * data arrives. bindCard parses the card's coordinates, keeps the resulting WeatherRestRequest and
 * sends it through volleyRequests. Responses come back as WeatherResponseModel events on the
 * default EventBus, and the view subscribes to them only while it is attached to a window.
 * setModel accepts a response only when its source matches the kept request, so a view reused for
 * another card ignores replies meant for the previous one.
 */
package com.callavel.android.stories.card.storywaterreportdetail;

import android.content.Context;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.storywaterreport.StoryWaterReportView;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * view class for story card water report view
 */
@EViewGroup(R.layout.story_detail_water_report_view)
public class StoryDetailWaterReportView extends RelativeLayout {

    public static final String TAG = StoryWaterReportView.class.getSimpleName();

    @ViewById
    StyledTextView titleView;
    @ViewById
    StyledTextView subtitleView;
    @ViewById
    StyledTextView tempView;
    @Bean
    VolleyRequests volleyRequests;
    /**
     * Request of the currently bound card. It is null when the coordinates did not parse, and then
     * every response is ignored.
     */
    WeatherRestRequest weatherRequest;

    public StoryDetailWaterReportView(Context context) {
        super(context);
    }

    @AfterViews
    void onViewsReady() {
    }

    /**
     * bind content of card to view
     */
    public void bindCard(Card card) {
        // try to get the position from the water report card and request the weather data for it
        try {
            Double lat = Double.valueOf(card.getcJson().getStoryWaterReportDetail().getLat());
            Double lon = Double.valueOf(card.getcJson().getStoryWaterReportDetail().getLon());
            weatherRequest = new WeatherRestRequest(card.getcJson().getStoryWaterReportDetail().getTitle(), lat, lon, 24);
            volleyRequests.getWeather(weatherRequest);
        } catch (NumberFormatException e) {
            // A coordinate that is not a number, such as "n/a", skips the request, but the texts
            // below are still set.
            weatherRequest = null;
        }

        titleView.setText(card.getcJson().getStoryWaterReportDetail().getTitle());
        subtitleView.setText(card.getcJson().getStoryWaterReportDetail().getSubtitle());
        // Cleared on every bind so a reused view does not keep the previous card's temperature
        // until a matching response arrives.
        tempView.setText("");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // sticky subscription, so a response posted before registering is still delivered
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveWeather(WeatherResponseModel responseModel) {
        this.setModel(responseModel);
    }

    /**
     * show the water temperature, if the response belongs to the request of this card
     */
    public void setModel(WeatherResponseModel responseModel) {
        if (responseModel == null) return;
        Object source = responseModel.getSource();
        if (!(source instanceof WeatherRestRequest)) return;
        if (weatherRequest != null && weatherRequest.matches((WeatherRestRequest) source)) {
            if (tempView != null && responseModel.getWeather() != null && responseModel.getWeather().getNextDays() != null && responseModel.getWeather().getNextDays().size() > 0) {
                // Only the first of the next days is read.
                String temp = responseModel.getWeather().getNextDays().get(0).getWaterTemp();
                if (temp != null) {
                    // Only plain digits with an optional decimal part pass. "18.5" is shown as
                    // "18.5° " plus the unit, while "-2" or "18,5" leaves the text empty.
                    if (temp.matches("\\d+(?:\\.\\d+)?")) {
                        tempView.setText(temp + "° " + responseModel.getWeather().getTempUnit());
                    }
                }
            }
        }

    }
}
