/*
 * Does the wiring for GuestEventsFragment. It creates the tracking service and adapter, restores
 * model, items and phone on recreation, and inflates the layout when the base supplies no view.
 * Once the view is created, it finds the recycler view and runs setUpRecyclerView. View references
 * are dropped in onDestroyView and looked up again for the next view.
 */
package com.callavel.android.stories.card.accommodation.guestevents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.card.accommodation.guestevents.list.GuestEventsAdapter_;
import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestEventsFragment_ extends GuestEventsFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        adapter = GuestEventsAdapter_.create(getActivity());
        // A recreated fragment is built anew without its setters being called, so these saved
        // values are what populateItems works from.
        restoreSavedInstanceState(savedInstanceState);
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        model = ((GuestEventsModel) savedInstanceState.getParcelable("guestEventsModel"));
        items = savedInstanceState.getParcelableArrayList("items");
        phone = savedInstanceState.getString("phone");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, when there is no root view to search.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same swap as in the activity: init's listener registration goes to this fragment's
        // notifier, and the previous notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base supplies no view, the layout is inflated without attaching, leaving the
        // fragment manager to add it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.guest_events_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding views that are gone; the next
        // onViewCreated finds them again.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("guestEventsModel", model);
        savedInstanceState.putParcelableArrayList("items", items);
        savedInstanceState.putString("phone", phone);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.guest_events_fragment_recycler_view));
        // Each new view reruns setUpRecyclerView, so the list is rebuilt from model whenever the
        // view is recreated.
        setUpRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<GuestEventsFragment_.FragmentBuilder_, GuestEventsFragment> {

        @Override
        public GuestEventsFragment build() {
            GuestEventsFragment_ fragment_ = new GuestEventsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }


}
