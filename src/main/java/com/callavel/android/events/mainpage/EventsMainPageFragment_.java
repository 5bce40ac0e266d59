/*
 * Subclass that wires up the fragment at runtime. It fills the app and service fields, saves and
 * restores the three instance-state fields, inflates the layout, finds the tab layout and the view
 * pager, and then calls setupViews. The order is onCreate (fields and restore happen before
 * super.onCreate), then onCreateView, then onViewCreated, which leads to onViewChanged.
 * FragmentBuilder_ builds this subclass, and only instances of it get this wiring.
 */
package com.callavel.android.events.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.servicelayer.preferences.PreferencesService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsMainPageFragment_
    extends EventsMainPageFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the listener registered there goes to
        // this fragment's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating events_main_page_fragment when the superclass returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.events_main_page_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every reference into the destroyed view hierarchy.
        rootView = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        preferencesService = PreferencesService_.getInstance_(getActivity());
        // Restoring runs before super.onCreate, so the fields already hold saved values when the
        // view is built.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_; customDate is stored
        // under latestCustomDate.
        outState.putStringArrayList("selectedCategories", this.selectedCategories);
        outState.putSerializable("latestCustomDate", this.customDate);
        outState.putSerializable("displayedDates", this.displayedDates);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is nothing to restore, so the field initialisers stay.
        if (savedInstanceState == null) {
            return;
        }
        this.selectedCategories = ((ArrayList<String> ) savedInstanceState.getStringArrayList("selectedCategories"));
        // setupViews later replaces this with the value from preferences.
        this.customDate = ((Date) savedInstanceState.getSerializable("latestCustomDate"));
        this.displayedDates = ((ArrayList<Date> ) savedInstanceState.getSerializable("displayedDates"));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            // Null before onCreateView and after onDestroyView.
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must contain the ids tablayout and viewpager, because setupViews uses both
        // views right away.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tablayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EventsMainPageFragment>
    {


        @Override
        public EventsMainPageFragment build() {
            EventsMainPageFragment_ fragment_ = new EventsMainPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
