/*
 * Supplies the calendar fragment's wiring. In onCreate it gets the service beans and the saved
 * diaryEntry. It inflates the root view, binds the calendar view and calls setupCalendar once the
 * view exists, saves the entry with the instance state, and drops its view references when the
 * view is destroyed. FragmentBuilder_ creates an instance carrying the builder's arguments; the
 * diary entry still has to be set separately through setDiaryEntry.
 */
package com.callavel.android.diary.plan.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryPlanCalendarFragment_ extends DiaryPlanCalendarFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // This instance's notifier is installed while init_ and super.onCreate run, so the
        // listener registered in init_ attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view; container is given for
        // layout parameters but not attached to.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.diary_plan_calendar, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after onViewCreated, so rootView is set and internalFindViewById can find
        // the calendar.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is available here because onCreate runs after the fragment is attached.
        diaryService = DiaryService_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * On recreation this is the only source of diaryEntry, since the host does not call
     * setDiaryEntry on a restored fragment.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        diaryEntry = savedInstanceState.getParcelable("diaryEntry");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("diaryEntry", diaryEntry);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets a destroyed view hierarchy be released while the fragment
        // lives on, for example on the back stack; onViewChanged binds the new view later.
        rootView = null;
        calendarView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarView = ((MaterialCalendarView) hasViews.internalFindViewById(R.id.diary_plan_calendar_calendarview));
        setupCalendar();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no root view exists.
        return ((rootView == null)?((T) null):((T) rootView.findViewById(id)));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiaryPlanCalendarFragment_.FragmentBuilder_, DiaryPlanCalendarFragment>
    {



        @Override
        public DiaryPlanCalendarFragment build() {
            // Only arguments are copied; the builder never sets diaryEntry, so callers must still
            // call setDiaryEntry.
            DiaryPlanCalendarFragment_ fragment_ = new DiaryPlanCalendarFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
