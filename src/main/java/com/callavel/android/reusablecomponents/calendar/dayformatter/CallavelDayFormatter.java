/*
 * Builds the text of each calendar cell: the day-of-month number, plus extra lines naming the
 * range start, the range end or today. The three reference days are fixed at construction as
 * CalendarDay values, so only the calendar date of each Date takes part in the comparisons.
 */
package com.callavel.android.reusablecomponents.calendar.dayformatter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callavel.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallavelDayFormatter implements DayFormatter {
    private SimpleDateFormat dayFormat;
    private CalendarDay today;
    private CalendarDay fromDay;
    private CalendarDay toDay;

    private String todayLabel;
    private String fromLabel;
    private String toLabel;

    public CallavelDayFormatter(Context context, Date todayDate, Date fromDate, Date toDate) {
        today = CalendarDay.from(todayDate);
        fromDay = CalendarDay.from(fromDate);
        toDay = CalendarDay.from(toDate);
        // The pattern "d" gives the unpadded day number, so 5 rather than 05, in the default
        // locale.
        dayFormat = new SimpleDateFormat("d", Locale.getDefault());

        todayLabel = context.getResources().getString(R.string.cal_today);
        fromLabel = context.getResources().getString(R.string.cal_from);
        toLabel = context.getResources().getString(R.string.cal_to);
    }

    @Override
    public @NonNull
    String format(@NonNull CalendarDay day) {
        String dateNumber = dayFormat.format(day.getDate());

        String dayFormat;
        // The order of checks sets precedence. A one-day range shows both labels on three lines,
        // and a from or to label hides the today label. For example, when today is also fromDay,
        // the cell shows only the number and the from label.
        if (day.equals(fromDay) && day.equals(toDay)) {
            dayFormat = String.format("%s\n%s\n%s", dateNumber, fromLabel, toLabel);
        } else if (day.equals(fromDay)) {
            dayFormat = String.format("%s\n%s", dateNumber, fromLabel);
        } else if (day.equals(toDay)) {
            dayFormat = String.format("%s\n%s", dateNumber, toLabel);
        } else if (day.equals(today)) {
            dayFormat = String.format("%s\n%s", dateNumber, todayLabel);
        } else {
            dayFormat = dateNumber;
        }

        return dayFormat;
    }
}
