/*
 * Decorates the one departure day given through setDepartureDay with bold, extra-small text and a
 * selection drawable. Until a day is set, or after it is set to null, shouldDecorate returns false
 * for every cell.
 */
package com.callavel.android.reusablecomponents.calendar.decorators;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.callavel.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class DepartureDecorator implements DayViewDecorator {
    private CalendarDay departureDay;
    private Drawable drawable;
    Context context;

    /**
     * Only shouldDecorate calls made after this one see the new day.
     */
    public void setDepartureDay(CalendarDay departureDay) {
        this.departureDay = departureDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The null check comes first, so a missing departure day matches no cell instead of
        // comparing against null.
        return (departureDay != null && day.equals(departureDay));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD)); // a span to bold the date
        view.addSpan(new TextAppearanceSpan(context
                , R.style.Appearance_ExtraSmall)); // a span to make date and label small
        view.setSelectionDrawable(drawable);
    }
}
