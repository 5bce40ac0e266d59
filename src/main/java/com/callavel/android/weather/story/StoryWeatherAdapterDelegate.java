package com.callavel.android.weather.story;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.callavel.android.stories.model.Story;
import com.callavel.android.weather.hourly.HourlyWeatherAdapterDelegate;

/**
 * Weather card inside a story: shows the local and hourly weather at the story's own coordinates
 * instead of the user's location.
 */
public class StoryWeatherAdapterDelegate extends HourlyWeatherAdapterDelegate {

    public StoryWeatherAdapterDelegate(int viewType, Context context, int themeResId) {
        super(viewType, context, themeResId);
    }

    /**
     * The story's latitude and longitude, or null when the story has none, which makes the card
     * fall back to the default location.
     */
    @Override
    protected Location getStoryLocation(Story story, int position) {
        if (TextUtils.isEmpty(story.getLatitude()) || TextUtils.isEmpty(story.getLongitude())) {
            return null;
        }
        Location location = new Location("story");
        location.setLatitude(Double.parseDouble(story.getLatitude()));
        location.setLongitude(Double.parseDouble(story.getLongitude()));
        return location;
    }
}
