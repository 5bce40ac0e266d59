/*
 * Calendar page where the user picks an event date. setupCalendar runs after the view is bound. It
 * limits selectable days to the range from today to a configured number of days ahead, adds
 * decorators and a day formatter, and registers this fragment for date and month changes. Picking
 * a date posts EventsCustomDateChangedEvent on the event bus and closes the hosting activity. A
 * month change moves the month decorator to the new month, and opening the screen is tracked in
 * onResume.
 */
package com.callavel.android.events.mainpage;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.calendar.dayformatter.CallavelDayFormatter;
import com.callavel.android.reusablecomponents.calendar.decorators.MonthDecorator;
import com.callavel.android.reusablecomponents.calendar.decorators.OpenTimesDecorator;
import com.callavel.android.reusablecomponents.calendar.decorators.TodayDecorator;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.events_calendar_fragment)
public class EventCalendarFragment extends Fragment
    implements OnDateSelectedListener, OnMonthChangedListener
{

    @ViewById(R.id.events_calendarview)
    MaterialCalendarView calendarView;

    MonthDecorator monthDecorator;

    Date selectedDate;

    @Bean
    MixPanelService mixPanelService;

    @AfterViews
    void setupCalendar()
    {
        ((EventCalendarActivity) getActivity()).getSupportActionBar().setTitle(R.string.cal_choose_date);
        setHasOptionsMenu(true);

        Date today = new Date();
        calendarView.state().edit().setMinimumDate(today);

        calendarView.addDecorator(new OpenTimesDecorator(getActivity(), CalendarDay.from(today)));
        calendarView.setDayFormatter(new CallavelDayFormatter(
            getContext(),
            today,
            null,null
           ));
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.addDecorator(new TodayDecorator(getActivity()));
        // Kept as a field because onMonthChanged updates this same instance; it starts at the
        // month currently shown.
        monthDecorator = new MonthDecorator(getActivity(), calendarView.getCurrentDate());
        calendarView.addDecorator(monthDecorator);
        calendarView.setOnDateChangedListener(this);

        //limit selectable dates to today up to the configured number of days ahead
        Calendar calendar = Calendar.getInstance();
        // The maximum date is now plus event_max_days_in_future days; for example, with a value of
        // 30 on March 1 the last selectable day is March 31.
        calendar.add(Calendar.DATE,getContext().getResources().getInteger(R.integer.event_max_days_in_future) );

        MaterialCalendarView.StateBuilder stateBuilder = calendarView.state().edit();
        stateBuilder.setMaximumDate(calendar.getTime());
        stateBuilder.setMinimumDate(new Date());
        // commit applies the minimum and maximum together.
        stateBuilder.commit();

        calendarView.setOnMonthChangedListener(this);

        // Without a passed-in date the calendar keeps the current date the widget already has.
        if (selectedDate != null)
        {
            calendarView.setCurrentDate(selectedDate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int i = item.getItemId();
        // The up arrow closes the activity; the item is still passed on to the superclass.
        if (i == android.R.id.home)
        {//Back button clicked Event
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date)
    {
        // The decorator only changes its own state, so invalidateDecorators is needed to redraw
        // the days for the new month.
        monthDecorator.setMonth(date);
        calendarView.invalidateDecorators();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected)
    {
        // Fires on any date tap whatever the selected flag is; the date goes to bus subscribers
        // and the calendar screen closes at once.
        EventBus.getDefault().post(new EventsCustomDateChangedEvent(date.getDate()));
        getActivity().finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logged on every resume, so returning to the screen counts again.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.eventsCalendar, null, null);
    }
}
