/*
 * Concrete calendar fragment that injects the tracking service, inflates events_calendar_fragment
 * when the superclass supplies no view, and binds calendarView before calling setupCalendar.
 * onViewCreated drives the binding by firing this fragment's notifier, so setupCalendar runs again
 * whenever a new view is created. onDestroyView drops the view references in between.
 */
package com.callavel.android.events.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventCalendarFragment_ extends EventCalendarFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        DiaryService_.getInstance(getActivity());
        // Injected in onCreate, before any view exists or onResume runs, so tracking calls find
        // the service set.
        mixPanelService = MixPanelService_.getInstance_(getActivity());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass returns no view, the layout is inflated here without attaching it to
        // the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.events_calendar_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references stops the fragment from holding on to the destroyed view
        // hierarchy.
        rootView = null;
        calendarView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarView = ((MaterialCalendarView) hasViews.internalFindViewById(R.id.events_calendarview));
        // The calendar must be bound first because setupCalendar configures it right away.
        setupCalendar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EventCalendarFragment> {

        @Override
        public EventCalendarFragment build() {
            EventCalendarFragment_ fragment_ = new EventCalendarFragment_();
            // Arguments gathered by the builder are attached to the new fragment instance.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
