/*
 * Dims calendar days outside the selectable period by colouring their text bright60. When both
 * range ends are set, the range decides. Otherwise, days before minDay are dimmed.
 */
package com.callavel.android.reusablecomponents.calendar.decorators;

import android.app.Activity;
import android.text.style.ForegroundColorSpan;

import com.callavel.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class OpenTimesDecorator implements DayViewDecorator {
    private CalendarDay rangeStart;
    private CalendarDay rangeEnd;
    private CalendarDay minDay;
    private int color;

    public OpenTimesDecorator(Activity context, CalendarDay minDay) {
        this.minDay = minDay;
        color = context.getResources().getColor(R.color.bright60);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // a full range takes precedence over the minimum day
        if (rangeStart != null && rangeEnd != null) {
            // isInRange includes both ends, so days equal to rangeStart or rangeEnd stay undimmed.
            return !day.isInRange(rangeStart, rangeEnd);
        }
        // isBefore is strict, so minDay itself stays undimmed. With no minimum day, nothing is
        // dimmed.
        return minDay != null && day.isBefore(minDay);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        facade.addSpan(new ForegroundColorSpan(color));
    }
}
