/*
 * Row view for one plan entry, built from the diary_plan_short_item layout. Its five view fields
 * stay null until DiaryPlanItemLayout_ inflates that layout and looks them up, so instances should
 * come from DiaryPlanItemLayout_.create, as the adapter does.
 */
package com.callavel.android.diary.plan.shortcut;

import android.content.Context;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.diary_plan_short_item)
public class DiaryPlanItemLayout extends RelativeLayout {

    @ViewById(R.id.diary_plan_short_item_day_textview)
    StyledTextView dayTextView;

    @ViewById(R.id.diary_plan_short_item_weather_fontview)
    FontView weatherIconView;

    @ViewById(R.id.diary_plan_short_item_rain_fontview)
    FontView rainIconView;

    @ViewById(R.id.diary_plan_short_item_rain_textview)
    StyledTextView rainTextView;

    @ViewById(R.id.diary_plan_short_item_temp_textview)
    StyledTextView tempTextView;

    /**
     * Only the Context constructor exists, so the view is built in code rather than from XML
     * attributes.
     */
    public DiaryPlanItemLayout(Context context) {
        super(context);
    }
}
