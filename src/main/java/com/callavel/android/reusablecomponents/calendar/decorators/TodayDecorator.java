/*
 * Highlights today's cell with bold, extra-small text and the black50 selection bubble. The date
 * comes from CalendarDay.today() once, at construction, so the decorator keeps matching the day on
 * which it was built.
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

public class TodayDecorator implements DayViewDecorator {
    private CalendarDay today;
    private final Drawable drawable;
    Context context;

    /**
     * The context is kept so that each decorated cell can get its own TextAppearanceSpan.
     */
    public TodayDecorator(Activity context) {
        this.context = context;
        today = CalendarDay.today();
        drawable = context.getResources().getDrawable(R.drawable.selector_bubble_black50);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // today is assigned in the constructor and never reassigned, so in practice the null check
        // always passes.
        return (today != null && day.equals(today));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD)); // a span to bold the date
        view.addSpan(new TextAppearanceSpan(context
                , R.style.Appearance_ExtraSmall)); // a span to make date and label small
        view.setSelectionDrawable(drawable);
    }
}
