/*
 * One row of the plan list: a date, or null for the row that removes the planned date, plus the
 * forecast day matched to it, which stays null when none was found.
 */
package com.callavel.android.diary.plan.shortcut;

import com.callavel.android.weather.WeatherResponseModel;

import java.util.Date;

public class DiaryPlanModel {

    private Date date;

    private WeatherResponseModel.Day day;

    public DiaryPlanModel(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public WeatherResponseModel.Day getDay() {
        return day;
    }

    public void setDay(WeatherResponseModel.Day day) {
        this.day = day;
    }

}
