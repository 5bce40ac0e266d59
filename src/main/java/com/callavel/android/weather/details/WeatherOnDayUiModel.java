/*
 * Supplies per-day forecast values read by index, with getDayCount days and a single temperature
 * unit for all of them.
 */
package com.callavel.android.weather.details;

public interface WeatherOnDayUiModel {
    long  getDayMillis(int index);
    int   getMaxTemp(int index);
    int   getMinTemp(int index);
    int   getDayCount();
    String getPictoCode(int index);
    String getPrecipitationText(int index);
    String getTemperatureUnit();
}
