/*
 * Adds lifecycle wiring to EventsListFragment. onCreate swaps in this fragment's own view
 * notifier, fills the beans, restores the instance-state fields and then calls the parent.
 * onCreateView inflates events_list_fragment when the parent returns no view. onViewCreated fires
 * onViewChanged, which looks up the views and calls setupViews. onSaveInstanceState writes the
 * same keys that restoreSavedInstanceState_ reads back, and onDestroyView drops every view
 * reference.
 */
package com.callavel.android.events.mainpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.recyclerview.StateSavingRecyclerView;
import com.callavel.android.servicelayer.cache.CallavelLruCache_;

import java.util.Date;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsListFragment_
        extends EventsListFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // The notifier swapped in by onCreate is active at this point, so the fragment registers
        // on its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        cache = CallavelLruCache_.getInstance(getActivity());
        eventHelper = EventHelper_.getInstance(getActivity());
        // create builds a new adapter for each fragment, while the other beans come from
        // getInstance.
        adapter = EventsListAdapter_.create(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        // Restoring after the beans are set and before super.onCreate means setupViews sees the
        // saved position, date, categories, cacheKey and loading flag.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_ = super.onCreateView(inflater, container, savedInstanceState);
        if (view_ == null) {
            rootView_ = inflater.inflate(R.layout.events_list_fragment, container, false);
        } else {
            rootView_ = view_;
        }
        return rootView_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back afterwards, so listeners registered elsewhere do not
        // attach to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so internalFindViewById can find the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, and every lookup then returns null.
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the references so nothing keeps using views from the destroyed layout.
        // onViewChanged assigns them again with the next view.
        rootView_ = null;
        recyclerView = null;
        noResultsView = null;
        progressBar = null;
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation the fields keep their initial values.
        if (savedInstanceState == null) {
            return;
        }
        this.position = savedInstanceState.getInt("position");
        this.isLoading = savedInstanceState.getBoolean("isLoading");
        this.cacheKey = savedInstanceState.getString("cacheKey");
        this.selectedCategories = savedInstanceState.getStringArrayList("selectedCategories");
        this.date = ((Date) savedInstanceState.getSerializable("date"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first, which caches the stories under cacheKey before the key itself is
        // written below.
        super.onSaveInstanceState(outState);
        outState.putInt("position", this.position);
        outState.putBoolean("isLoading", this.isLoading);
        outState.putString("cacheKey", this.cacheKey);
        outState.putStringArrayList("selectedCategories", this.selectedCategories);
        outState.putSerializable("date", this.date);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids differ from the field names: noResultsView comes from events_no_results_found
        // and progressBar from events_doodle. setupViews runs only once all three are assigned.
        recyclerView = ((StateSavingRecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        noResultsView = ((TextView) hasViews.internalFindViewById(R.id.events_no_results_found));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.events_doodle));
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, EventsListFragment>
    {


        @Override
        public EventsListFragment build() {
            // Returns this subclass, so the beans and views are wired, and carries the builder's
            // arguments.
            EventsListFragment_ fragment_ = new EventsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
