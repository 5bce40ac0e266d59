/*
 * Holds the row view together with its five child views, as taken from a DiaryPlanItemLayout, so
 * binding in DiaryPlanAdapter sets text and visibility without looking views up again.
 */
package com.callavel.android.diary.plan.shortcut;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

public class DiaryPlanItemViewholder extends RecyclerView.ViewHolder{

    StyledTextView dayTextView;

    FontView weatherIconView;

    FontView rainIconView;

    StyledTextView rainTextView;

    StyledTextView tempTextView;

    /**
     * Arguments arrive in the order the adapter passes them: day, weather icon, rain icon, rain
     * text, temperature.
     */
    public DiaryPlanItemViewholder(View view, StyledTextView day, FontView weather, FontView rain, StyledTextView rainTextPercentage, StyledTextView temp) {
        super(view);
        dayTextView = day;
        weatherIconView = weather;
        rainIconView = rain;
        rainTextView = rainTextPercentage;
        tempTextView = temp;
    }

}
