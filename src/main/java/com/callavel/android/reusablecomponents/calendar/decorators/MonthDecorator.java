/*
 * Dims each calendar cell whose month differs from the reference month by colouring its text
 * bright60. The reference month can be replaced through setMonth.
 */
package com.callavel.android.reusablecomponents.calendar.decorators;

import android.app.Activity;
import android.text.style.ForegroundColorSpan;

import com.callavel.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MonthDecorator implements DayViewDecorator {
    int color;

    private CalendarDay month;

    public MonthDecorator(Activity context, CalendarDay month) {
        this.month = month;
        color = context.getResources().getColor(R.color.bright60);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Only the month number is compared, not the year, so a December reference leaves December
        // cells of every year undimmed. The reference month must be non-null.
        return (day.getMonth() != month.getMonth());
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.addSpan(new ForegroundColorSpan(color));
    }

    public void setMonth(CalendarDay month) {
        this.month = month;
    }
}
