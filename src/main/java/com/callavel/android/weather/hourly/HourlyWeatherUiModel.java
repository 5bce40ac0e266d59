package com.callavel.android.weather.hourly;

/**
 * Read-only display data: optional current conditions (city, temperature, unit, pictogram) plus
 * indexed per-hour entries.
 */
public interface HourlyWeatherUiModel {

    boolean hasCurrentConditions();

    String getCityName();

    int getTemp();

    String getTempUnit();

    int getHour(int position);

    int getHourTemp(int position);

    String getHourPicto(int position);

    String getPicto();

    int getHourCount();
}
