package com.callavel.android.weather.story;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.callavel.android.stories.model.Story;
import com.callavel.android.weather.hourly.HourlyWeatherAdapterDelegate;

/**
 * The storyWeather card: the hourly weather card of the dashboard, shown for the story's own
 * position instead of the user's.
 */
public class StoryWeatherAdapterDelegate extends HourlyWeatherAdapterDelegate {

    public StoryWeatherAdapterDelegate(int viewType, Context context, int themeResId) {
        super(viewType, context, themeResId);
    }

    /**
     * A story without coordinates falls back to the shared location.
     */
    @Override
    protected Location getStoryLocation(Story story, int position) {
        if (TextUtils.isEmpty(story.getLatitude()) || TextUtils.isEmpty(story.getLongitude())) {
            return super.getStoryLocation(story, position);
        }
        Location location = new Location("story");
        location.setLatitude(Double.parseDouble(story.getLatitude()));
        location.setLongitude(Double.parseDouble(story.getLongitude()));
        return location;
    }
}
