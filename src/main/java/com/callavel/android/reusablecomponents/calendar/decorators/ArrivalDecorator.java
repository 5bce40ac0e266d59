/*
 * Marks a single arrival day in the calendar. The matching cell gets bold, extra-small text and
 * the black50 bubble as its selection drawable, and a null arrival day decorates nothing.
 */
package com.callavel.android.reusablecomponents.calendar.decorators;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.callavel.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class ArrivalDecorator implements DayViewDecorator {
    private CalendarDay arrivalDay;
    private Drawable drawable;
    Context context;

    /**
     * arrivalDay is fixed for this decorator's lifetime because there is no setter. The same
     * Drawable instance is passed on each decorate call.
     */
    public ArrivalDecorator(Activity context, CalendarDay arrivalDay) {
        this.context = context;
        this.arrivalDay = arrivalDay;
        // The calendar's selection bubble, as TodayDecorator uses it.
        drawable = context.getResources().getDrawable(R.drawable.selector_bubble_black50);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return (arrivalDay != null && day.equals(arrivalDay));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD)); // a span to bold the date
        // The context kept from construction supplies the TextAppearanceSpan style for each
        // decorated cell.
        view.addSpan(new TextAppearanceSpan(context
                , R.style.Appearance_ExtraSmall)); // a span to make date and label small
        view.setSelectionDrawable(drawable);
    }
}
