/*
 * Shows events as tabs of a ViewPager, one tab per day: today, tomorrow, the day after, and
 * sometimes a fourth day the user picked. setupViews creates the adapter once the views are bound,
 * and refreshDates fills it. Menu actions open the category filter and the calendar. The fragment
 * listens on EventBus for new categories and a new custom date, which update selectedCategories,
 * customDate and displayedDates. After such a change it posts the dates and categories as a sticky
 * EventChangedModel. Events arrive only between onStart, which registers, and onDestroy, which
 * unregisters.
 */
package com.callavel.android.events.mainpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callavel.android.CallavelApp;
import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.events.category.EventsCategoryActivity_;
import com.callavel.android.events.category.EventsNewCategoriesSelectedEvent;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.servicelayer.preferences.PreferencesService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.TimeUtil;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.actionitembadge.library.ActionItemBadge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.events_main_page_fragment)
public class EventsMainPageFragment extends Fragment {
    @App
    CallavelApp app;

    @Bean
    PreferencesService preferencesService;

    @Bean
    MixPanelService mixPanelService;

    @ViewById
    ViewPager viewPager;
    /**
     * Created in setupViews; refreshDates and setCustomDate use it, so they must not run before
     * setupViews.
     */
    ViewPagerAdapter viewPagerAdapter;

    @ViewById
    TabLayout tabLayout;

    /**
     * The user's chosen day, or null. setupViews reloads it from preferences, and it becomes a
     * fourth tab only when it falls on none of the first three days.
     */
    @InstanceState
    Date customDate;

    @InstanceState
    ArrayList<String> selectedCategories = new ArrayList<>();

    /**
     * One Date per tab, in tab order: indexes 0 to 2 are today, tomorrow and the day after, and
     * index 3, if present, is the custom day.
     */
    @InstanceState
    ArrayList<Date> displayedDates = new ArrayList<>();

    /**
     * Example: ["Music", "Sports"] gives the subtitle "Music, Sports"; a null or empty list clears
     * it.
     */
    private void updateSubtitle() {
        // Show the applied categories in the action bar, if there are any
        if (selectedCategories != null && !selectedCategories.isEmpty()) {
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(TextUtils.join(", ", selectedCategories));
        } else {
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }
    }

    /**
     * Rebuilds the tab list from the current clock and hands it to the adapter; the adapter keeps
     * this very list object, so later in-place edits to displayedDates also change the pages.
     */
    public void refreshDates() {

        displayedDates = new ArrayList<>();

        // Each date starts from a fresh Calendar, so all three keep the current time of day and
        // differ only by whole days.
        Calendar calendar = Calendar.getInstance();
        Date todayDate = calendar.getTime();
        displayedDates.add(calendar.getTime());

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date tomorrowDate = calendar.getTime();
        displayedDates.add(calendar.getTime());

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 2);
        Date afterTomorrowDate = calendar.getTime();
        displayedDates.add(calendar.getTime());


        // Example: at Monday 10:00, a custom Friday adds a fourth tab, while a custom Tuesday or a
        // date from last week leaves three tabs.
        if (customDate != null) {

            if (!TimeUtil.isSameDay(todayDate, customDate) &&
                    !TimeUtil.isSameDay(tomorrowDate, customDate) &&
                    !TimeUtil.isSameDay(afterTomorrowDate, customDate)) {

                // after compares instants, not days; a date that is on none of the three days and
                // not after now lies before today, so it gets no tab.
                if (customDate.after(todayDate)) {

                    displayedDates.add(customDate);
                }
            }
        }
        // Together with POSITION_NONE in the adapter, notifying makes every page be rebuilt for
        // the new dates.
        viewPagerAdapter.setDates(displayedDates);
        viewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Runs once the layout's views are bound; customDate is loaded before refreshDates reads it,
     * and the adapter is created before refreshDates fills it.
     */
    @AfterViews
    public void setupViews() {

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.events_title);
        MainActivity activity = ((MainActivity) getActivity());
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's navigation arrow closes the whole hosting activity.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The stored preference replaces any value restored from saved state.
        customDate = this.preferencesService.getCustomEventDate();

        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        updateSubtitle();

        refreshDates();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items of events_menu, so nothing remains from the
        // activity or from an earlier inflation.
        menu.clear();
        inflater.inflate(R.menu.events_menu, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the subscribers active while the fragment is stopped, so
        // category and date events still reach it in the background.
        EventBus.getDefault().unregister(this);
        // The dates and categories of this visit must not reach the pages of a later one.
        EventBus.getDefault().removeStickyEvent(EventChangedModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both filter items open the same category screen with the current categories; they differ
        // only in which one onPrepareOptionsMenu makes visible.
        switch (item.getItemId()) {
            case R.id.filterIcon:
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.eventsOpenFilter, null, null);
                EventsCategoryActivity_.IntentBuilder_ builder = EventsCategoryActivity_.createIntentBuilder(this.getContext());
                builder.extra("selectedCategories", selectedCategories);
                builder.start();
                return true;
            case R.id.calendarIcon:
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.eventsOpenCalendar, null, null);
                EventCalendarActivity_.IntentBuilder_ eventCalendarBuilder = EventCalendarActivity_.getIntentBuilder(this.getContext());
                // customDate is null when no day has been chosen yet.
                eventCalendarBuilder.extra("defaultSelectedDate", customDate);
                eventCalendarBuilder.start();
                return true;
            case R.id.filterIconEmpty:
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.eventsOpenFilter, null, null);
                EventsCategoryActivity_.IntentBuilder_ builder2 = EventsCategoryActivity_.createIntentBuilder(this.getContext());
                builder2.extra("selectedCategories", selectedCategories);
                builder2.start();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reruns after each invalidateOptionsMenu. One of the two filter items is shown: with 2
     * categories, filterIcon shows a badge reading 2; with none, only the plain filterIconEmpty
     * appears.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item2 = menu.findItem(R.id.filterIconEmpty);

        item2.setIcon(PhontIconDrawable.inflate(app, R.xml.menu_events_filter_icon));

        MenuItem item = menu.findItem(R.id.filterIcon);
        item.setIcon(PhontIconDrawable.inflate(app, R.xml.menu_events_filter_icon));


        if (selectedCategories.size() > 0) {
            item2.setVisible(false);
            item.setVisible(true);

            ActionItemBadge.update(getActivity(), item,
                    PhontIconDrawable.inflate(getContext(), R.xml.menu_filter_icon),
                    ToolBarUtil.createBadgeStyle(getContext()),
                    selectedCategories.size());
        } else {
            item2.setVisible(true);
            item.setVisible(false);
        }

        MenuItem eventItem = menu.findItem(R.id.calendarIcon);
        eventItem.setIcon(PhontIconDrawable.inflate(app, R.xml.menu_events_date_icon));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on each resume, so coming back from the filter or calendar screen counts as a
        // new start.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.events, null, null);
        ToolBarUtil.makeToolbarTransparent(((MainActivity) getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, but unregistering waits for onDestroy,
        // and EventBus rejects registering the same subscriber twice; the check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering also delivers at once the latest sticky event for each sticky
            // subscription, such as the last category selection.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap bitmap) {
        // empty
    }

    /**
     * Being sticky, this also fires right after registering, with the last categories posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receivedCategoriesChanged(EventsNewCategoriesSelectedEvent event) {

        selectedCategories = event.getCategories();
        // Makes onPrepareOptionsMenu rerun, so the badge count and the visible filter icon match
        // the new list.
        getActivity().invalidateOptionsMenu();
        updateSubtitle();

        // Posted as sticky, so a subscriber that registers later still gets the latest dates and
        // categories.
        EventChangedModel data = new EventChangedModel(displayedDates, selectedCategories);
        EventBus.getDefault().postSticky(data);
    }

    /**
     * Not sticky: only dates posted while the fragment is registered arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void setCustomDate(EventsCustomDateChangedEvent event) {

        customDate = event.getDate();
        // Saved so that setupViews restores the same day when the fragment is recreated.
        preferencesService.setCustomEventDate(event.getDate());

        // Compares the chosen day with today, then tomorrow, then the day after, moving the same
        // Calendar one day each time; a match selects that existing tab instead of adding one.
        Calendar today = Calendar.getInstance();
        if (TimeUtil.isSameDay(today.getTime(), event.getDate())) {
            //we need to go on first page
            viewPager.setCurrentItem(0);
        } else {
            today.add(Calendar.DATE, 1);
            if (TimeUtil.isSameDay(today.getTime(), event.getDate())) {
                viewPager.setCurrentItem(1);
            } else {
                today.add(Calendar.DATE, 1);
                if (TimeUtil.isSameDay(today.getTime(), event.getDate())) {
                    viewPager.setCurrentItem(2);
                } else {

                    // Index 3 is the custom tab, so replacing it keeps at most four tabs. Example:
                    // [Mon, Tue, Wed, Fri] with Sat chosen becomes [Mon, Tue, Wed, Sat].
                    if (displayedDates.size() > 3) {
                        displayedDates.remove(3);
                    }

                    displayedDates.add(event.getDate());
                    // The adapter shares this list object, so notifying is enough for the new
                    // fourth page to appear.
                    viewPagerAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(3);

                    // Only this branch reposts, because picking one of the first three days leaves
                    // the dates unchanged.
                    EventChangedModel data = new EventChangedModel(displayedDates, selectedCategories);
                    EventBus.getDefault().postSticky(data);
                }
            }
        }
    }

    /**
     * Builds one list page per date; pages are not kept across data changes, because
     * getItemPosition returns POSITION_NONE.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Date> dates = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TimeUtil.getRelativeTimeSpan(getContext(), dates.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index, its date and the categories current at the moment it is
            // built.
            EventsListFragment fragment = EventsListFragment_.builder().build();
            fragment.setPosition(position);

            fragment.setDate(dates.get(position));
            fragment.setSelectedCategories(selectedCategories);
            return fragment;
        }

        public void setDates(List<Date> dates) {
            // Keeps the caller's list itself, not a copy.
            this.dates = dates;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as gone, so notifyDataSetChanged recreates all pages with
            // the current dates and categories instead of keeping stale ones.
            return POSITION_NONE;
        }
    }
}
