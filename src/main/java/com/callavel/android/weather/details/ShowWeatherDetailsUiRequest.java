/*
 * Carries the HourlyWeatherRecyclerView that goes along with a request to show weather details,
 * through a plain getter and setter.
 */
package com.callavel.android.weather.details;

import com.callavel.android.weather.hourly.HourlyWeatherRecyclerView;

public class ShowWeatherDetailsUiRequest {

    private HourlyWeatherRecyclerView hourlyWeatherRecyclerView;

    public HourlyWeatherRecyclerView getHourlyWeatherRecyclerView() {
        return hourlyWeatherRecyclerView;
    }

    public void setHourlyWeatherRecyclerView(HourlyWeatherRecyclerView hourlyWeatherRecyclerView) {
        this.hourlyWeatherRecyclerView = hourlyWeatherRecyclerView;
    }
}
