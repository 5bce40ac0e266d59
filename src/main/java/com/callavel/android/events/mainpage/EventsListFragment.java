/*
 * Shows one day's events, taking the day from the dates list at index `position`, and filters them
 * by the selected categories. reloadEvents clears the list and sends a filtered request. The
 * answer arrives on EventBus as a WSEventsSearchResult and is accepted only when its source equals
 * this fragment's formatted date. A sticky EventChangedModel can change the date or the categories
 * and so start a reload. Loaded stories are cached under a random cacheKey that survives in
 * instance state, so a recreated fragment shows them again without a new request. A load still
 * running at onStop is started again at the next onStart.
 */
package com.callavel.android.events.mainpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.reusablecomponents.recyclerview.StateSavingRecyclerView;
import com.callavel.android.servicelayer.cache.CallavelLruCache;
import com.callavel.android.stories.model.FilterKeyValue;
import com.callavel.android.stories.model.MapListQueryModel;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.events_list_fragment)
public class EventsListFragment extends Fragment {
    @ViewById
    ProgressBar progressBar;
    @ViewById
    TextView noResultsView;

    @InstanceState
    boolean isLoading;
    @Bean
    public EventHelper eventHelper;
    @Bean
    public EventsListAdapter adapter;
    @Bean
    VolleyRequests volleyRequests;
    /**
     * Formats dates as day.month.year with two-digit day and month. The same pattern builds the
     * request filter, the request source tag and the comparison in receiveEvents, so all three
     * must stay in step.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    @InstanceState
    ArrayList<String> selectedCategories = new ArrayList<>();
    @ViewById(R.id.recycler_view)
    StateSavingRecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so clearing it in reloadEvents empties the
     * visible rows.
     */
    ArrayList<Story> stories = new ArrayList<>();
    @Bean
    CallavelLruCache cache;
    @InstanceState
    String cacheKey;
    @InstanceState
    Date date;
    @InstanceState
    int position;
    /**
     * Set in onStop from isLoading, so a request left unfinished while unregistered from the bus
     * is repeated at the next onStart.
     */
    boolean reloadOnStart;

    /**
     * Ignores order and duplicates: [a, b, a] and [b, a] count as equal.
     */
    public <T> boolean listsEqualAsSets(List<T> list1, List<T> list2) {
        return new HashSet<>(list1).equals(new HashSet<>(list2));
    }

    public void reloadEvents() {
        if (adapter == null) return;
        // The list is cleared and the adapter notified first, so the previous day's rows disappear
        // while the new request is pending.
        stories.clear();
        adapter.setDate(date);
        adapter.setStories(stories);
        adapter.notifyDataSetChanged();
        MapListQueryModel queryModel = new MapListQueryModel();
        ArrayList<FilterKeyValue> filterValues = new ArrayList<>();
        // date must already be set here, because it is formatted for both the filter and the
        // request tag.
        String dateString = dateFormat.format(date);
        FilterKeyValue daySelection = new FilterKeyValue("af[]", "sKey:opentime," + "sValues:" + dateString);
        if (!selectedCategories.isEmpty()) {
            // Categories are joined with ";", so ["music", "art"] gives
            // "sKey:category,sValues:music;art". When categories are present, this entry comes
            // before the day entry in the list.
            FilterKeyValue categorySelection = new FilterKeyValue("af[]", "sKey:category," + "sValues:" + TextUtils.join(";", selectedCategories));
            filterValues.add(categorySelection);
        }
        filterValues.add(daySelection);
        queryModel.setFilter(filterValues);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate();
        isLoading = true;
        // The formatted date goes with the request. receiveEvents drops any result whose source
        // does not equal the current formatted date, which keeps answers meant for other days out
        // of this list.
        volleyRequests.getEventsByFilter(queryModel, dateString);
    }

    public void setDate(Date date) {
        this.date = date;
        // The adapter is null before injection, and setupViews then pushes the stored date into
        // it.
        if (adapter != null)
            adapter.setDate(date);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores the caller's list by reference and starts no reload.
     */
    public void setSelectedCategories(ArrayList<String> selectedCategories) {
        this.selectedCategories = selectedCategories;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Caches the current list under cacheKey, so setupViews can restore it after recreation
        // instead of fetching it again.
        if (stories != null) {
            cache.putStories(cacheKey, stories);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because receivedModelChanged is sticky, registering here delivers the latest
        // EventChangedModel at once, which may start a reload.
        EventBus.getDefault().register(this);
        if (reloadOnStart) {
            reloadOnStart = false;
            reloadEvents();
        }
    }

    @Override
    public void onStop() {
        // Results that arrive while unregistered are lost, so a load still in flight is remembered
        // here and repeated in onStart.
        reloadOnStart = isLoading;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @AfterViews
    public void setupViews() {
        adapter.setDate(date);
        recyclerView.addItemDecoration(new RecyclerViewMarginDecorator(getActivity(), R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginSmall));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // isLoading may come back from instance state, and the spinner is then shown again.
        if (isLoading) {
            progressBar.animate();
            progressBar.setVisibility(View.VISIBLE);
        }
        // stories will either be retrieved from cache or are reloaded by event.
        // we keep a random string s.t. we have fast access to the cache.
        if (cacheKey == null) cacheKey = UUID.randomUUID().toString();
        // A missing or empty entry falls to the else branch, which makes a fresh list and requests
        // the events again.
        stories = cache.getStories(cacheKey);
        if (stories != null && !stories.isEmpty()) {
            adapter.setStories(stories);
            adapter.notifyDataSetChanged();
        } else {
            stories = new ArrayList<>();
            reloadEvents();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveEvents(WSEventsSearchResult event) {
        String dateString = dateFormat.format(date);
        // Several pages can share the bus, so only results tagged with this fragment's formatted
        // date are used.
        if (event.getSource().equals(dateString)) {
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            WSEventsResponse eventsResponse = event.getResult();
            // Replaces the field with the new sorted list, which is then handed to the adapter
            // below.
            stories = eventHelper.sortByStart(eventsResponse.getStories(), date);
            if (stories.size() > 0) {
                noResultsView.setVisibility(View.GONE);
            } else {
                noResultsView.setVisibility(View.VISIBLE);
            }
            adapter.setStories(stories);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receivedModelChanged(EventChangedModel model) {
        boolean dateChanged = false;
        boolean labelsChanged = false;
        // If position lies beyond the model's dates, the current date is kept.
        if(position < model.getDates().size()) {
            if (!TimeUtil.isSameDay(model.getDates().get(position), date)) {
                this.date = model.getDates().get(position);
                dateChanged = true;
            }
        }
        // The categories are compared as sets, so a change in order alone does not reload. The
        // model's list is adopted by reference.
        if (!listsEqualAsSets(model.getLabels(), selectedCategories)) {
            selectedCategories = model.getLabels();
            labelsChanged = true;
        }
        // A single reload covers a change of date, of categories, or both.
        if (labelsChanged || dateChanged) {
            reloadEvents();
        }
    }
}
