/*
 * Flattens a WeatherResponseModel into the HourlyWeatherUiModel shape. It copies the current
 * temperature, unit, pictogram and nearest city name, then gathers hours from consecutive days
 * until twelve are collected. A response with no weather leaves every field at its default, so the
 * model reports zero hours and no current conditions.
 */
package com.callavel.android.weather.hourly;

import com.callavel.android.weather.WeatherResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ResponseHourlyWeatherUiModel implements HourlyWeatherUiModel {

    private List<WeatherResponseModel.Hour> hours = new ArrayList<>();
    private String cityName;

    private int temp;
    private String tempUnit;
    private String picto;
    private boolean showCurrent;

    public ResponseHourlyWeatherUiModel(WeatherResponseModel response, boolean showCurrent) {
        WeatherResponseModel.Weather weather = response.getWeather();
        if (weather == null) {
            return;
        }

        // showCurrent is only set when weather is present; otherwise it stays false.
        this.showCurrent = showCurrent;
        temp = weather.getTemp();
        cityName = weather.getNearestCity() != null ? weather.getNearestCity().getName() : null;

        tempUnit = weather.getTempUnit();
        // Any unit other than C or F, including null, falls back to C.
        if (!"C".equals(tempUnit) && !"F".equals(tempUnit)) {
            tempUnit = "C";
        }

        picto = weather.getPicto();

        List<WeatherResponseModel.Day> nextDays = weather.getNextDays();
        if (nextDays == null) {
            return;
        }
        ListIterator<WeatherResponseModel.Day> dayIterator = nextDays.listIterator();
        // Hours are taken in day order, and days with null or empty hour lists are skipped.
        // Example: days with 5, 0 and 10 hours give 5 + 7 = 12 hours.
        while (dayIterator.hasNext()) {
            WeatherResponseModel.Day day = dayIterator.next();
            List<WeatherResponseModel.Hour> hours = day.getNextHours();
            if (hours == null || hours.isEmpty()) {
                continue;
            }
            ListIterator<WeatherResponseModel.Hour> hourIterator = hours.listIterator();

            while (hourIterator.hasNext()) {
                WeatherResponseModel.Hour hour = hourIterator.next();
                this.hours.add(hour);
                // The inner break stops partway through a day; the outer check then skips the
                // remaining days.
                if (this.hours.size() == 12) {
                    break;
                }
            }
            if (this.hours.size() == 12) {
                break;
            }
        }
    }

    @Override
    public String getTempUnit() {
        return tempUnit;
    }

    @Override
    public int getTemp() {
        return temp;
    }

    @Override
    public boolean hasCurrentConditions() {
        return showCurrent;
    }

    @Override
    public String getPicto() {
        return picto;
    }

    @Override
    public String getCityName() {
        // A missing city is returned as an empty string rather than null.
        return cityName == null ? "" : cityName;
    }

    @Override
    public int getHourTemp(int position) {
        // position is an hour index from 0 to getHourCount() - 1; anything outside that range
        // throws IndexOutOfBoundsException.
        return hours.get(position).getTemp();
    }

    @Override
    public int getHourCount() {
        return hours.size();
    }

    @Override
    public int getHour(int position) {
        return hours.get(position).getHour();
    }

    @Override
    public String getHourPicto(int position) {
        return hours.get(position).getPicto();
    }

}
