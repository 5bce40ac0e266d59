/*
 * Adapts a weather response to the per-day accessors of WeatherOnDayUiModel. The constructor
 * copies at most the first seven days of the response's day list and the temperature unit. Each
 * getter then reads the day at the given index.
 */
package com.callavel.android.weather.details;

import com.callavel.android.weather.WeatherResponseModel;

import java.util.ArrayList;
import java.util.List;

public class ResponseWeatherOnDayUiModel implements WeatherOnDayUiModel {

    private List<WeatherResponseModel.Day> nextDays;
    private String temperatureUnit;


    /**
     * With a null model or null weather, both fields stay null; with weather but no day list, only
     * the unit is set. In both cases getDayCount reports 0, so callers must check it before using
     * the per-day getters.
     */
    public ResponseWeatherOnDayUiModel(WeatherResponseModel model) {
        if (model == null || model.getWeather() == null) {
            return;
        }
        WeatherResponseModel.Weather weather = model.getWeather();
        temperatureUnit = weather.getTempUnit();
        if (weather.getNextDays() == null) {
            return;
        }
        nextDays = new ArrayList<>();
        for (WeatherResponseModel.Day day : weather.getNextDays()) {
            // Stops copying once seven days are held: a ten-day response keeps days 0 to 6.
            if (nextDays.size() == 7) {
                return;
            }
            nextDays.add(day);
        }
    }

    @Override
    public int getMaxTemp(int day) {
        // day must be below getDayCount, because the index goes straight to the list.
        return nextDays.get(day).getMaxTemp();
    }

    @Override
    public int getMinTemp(int day) {
        return nextDays.get(day).getMinTemp();
    }

    @Override
    public int getDayCount() {
        return nextDays != null ? nextDays.size() : 0;
    }

    @Override
    public String getPictoCode(int day) {
        return nextDays.get(day).getPicto();
    }

    @Override
    public long getDayMillis(int day) {
        return nextDays.get(day).getDate().getTime();
    }

    @Override
    public String getPrecipitationText(int day) {
        return nextDays.get(day).getPrecipitationProbability();
    }

    @Override
    public String getTemperatureUnit() {
        return temperatureUnit;
    }
}
