/*
 * Shows a month calendar from which the user picks the date for a diary entry. Once views are
 * bound, setupCalendar blocks earlier days, adds the decorators and registers this fragment as the
 * date and month listener. A month change retargets the month decorator and repaints. Picking a
 * date writes it and a shown flag to the entry, passes the entry to
 * diaryService.updateLastModified, tracks the tap, posts a sticky DiaryPlanFinishEvent with the
 * entry and closes the hosting activity. diaryEntry must be set through setDiaryEntry or restored
 * from state before a date is picked.
 */
package com.callavel.android.diary.plan.calendar;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.callavel.android.R;
import com.callavel.android.diary.plan.DiaryPlanActivity;
import com.callavel.android.diary.plan.events.DiaryPlanFinishEvent;
import com.callavel.android.reusablecomponents.calendar.dayformatter.CallavelDayFormatter;
import com.callavel.android.reusablecomponents.calendar.decorators.MonthDecorator;
import com.callavel.android.reusablecomponents.calendar.decorators.OpenTimesDecorator;
import com.callavel.android.reusablecomponents.calendar.decorators.TodayDecorator;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.diary_plan_calendar)
public class DiaryPlanCalendarFragment extends Fragment implements OnDateSelectedListener, OnMonthChangedListener {

    @ViewById(R.id.diary_plan_calendar_calendarview)
    MaterialCalendarView calendarView;

    @InstanceState
    DiaryEntry diaryEntry;

    /**
     * Kept as a field so onMonthChanged can change its month; it is created in setupCalendar,
     * which must run first.
     */
    MonthDecorator monthDecorator;

    @Bean
    DiaryService diaryService;

    @Bean
    MixPanelService mixPanelService;



    /**
     * change the month shown and repaint the calendar view
     * @param widget    the current calendar view
     * @param date      a calendar day containing month and year to be shown
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

        monthDecorator.setMonth(date);

        // The decorator's month changed, but the calendar repaints only when its decorators are
        // invalidated.
        calendarView.invalidateDecorators();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        // CalendarDay.getDate converts the picked day into the java.util.Date the entry stores.
        diaryEntry.setDate(date.getDate());
        diaryEntry.setShown(true);

        diaryService.updateLastModified(diaryEntry);

        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diarySelectDate, null, null);

        // Sticky, so a subscriber that registers after this activity has finished still receives
        // the chosen entry.
        EventBus.getDefault().postSticky(new DiaryPlanFinishEvent(diaryEntry));

        // The whole hosting activity closes, not just this fragment; the posted event carries the
        // result.
        getActivity().finish();
    }

    public void setDiaryEntry(DiaryEntry diaryEntry) {
        this.diaryEntry = diaryEntry;
    }

    @AfterViews
    void setupCalendar() {

        ((DiaryPlanActivity)getActivity()).getSupportActionBar().setTitle(R.string.cal_choose_date);

        // Needed for onOptionsItemSelected to receive the toolbar's up-arrow presses.
        setHasOptionsMenu(true);

        // A single Date feeds the minimum date, the open-times decorator and the day formatter, so
        // all three agree on "today".
        Date now = new Date();

        // apply today's date to the calendar state
        calendarView.state().edit().setMinimumDate(now).commit();

        // add the decorators
        calendarView.addDecorator(new OpenTimesDecorator(getActivity(), CalendarDay.from(now)));
        calendarView.setDayFormatter(new CallavelDayFormatter(getContext(), now, null, null));
        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        calendarView.addDecorator(new TodayDecorator(getActivity()));
        // Starts on the calendar's current month; onMonthChanged moves it as the user pages.
        monthDecorator = new MonthDecorator(getActivity(), calendarView.getCurrentDate());
        calendarView.addDecorator(monthDecorator);

        // set the listeners
        calendarView.setOnDateChangedListener(this);
        // Listeners are set last, after the decorators they rely on already exist.
        calendarView.setOnMonthChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up pops the fragment back stack instead of finishing the activity; the item is still
            // passed to super, whose result is returned.
            case android.R.id.home:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracked on every resume, including a return from the background, not only on first
        // display.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.diaryCalendar, null, null);
    }



}
