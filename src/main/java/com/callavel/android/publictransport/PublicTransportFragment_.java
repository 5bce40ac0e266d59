/*
 * Subclass of the public transport fragment that supplies its injected beans, its view fields and
 * its saved list. onCreate assigns the beans and restores items before the parent's onCreate runs.
 * onCreateView inflates the declared layout when the parent returns no view. onViewCreated then
 * triggers onViewChanged, which binds the four views and calls setUpList. onDestroyView clears the
 * view references, and the nested builder creates instances that carry arguments.
 */
package com.callavel.android.publictransport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicTransportFragment_ extends PublicTransportFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Uses the host activity as context, so the fragment must be attached by the time onCreate
     * runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        locationService = LocationService_.create(getActivity());
        adapter = PublicTransportListAdapter_.create(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        // Restoring here, before super.onCreate, puts the saved list in place before the views and
        // adapter are set up.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only if the parent supplies no view. attachToRoot is false because
        // the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null)
            contentView_ = inflater.inflate(R.layout.publictransport_fragment, container, false);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the view fields once the view is gone lets those views be freed while the
        // fragment instance lives on; the bean fields are kept.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        backgroundView = null;
        doodleProgressBar = null;
        waitingText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        backgroundView = hasViews.internalFindViewById(R.id.backgroundImageView);
        doodleProgressBar = hasViews.internalFindViewById(R.id.public_transport_doodle);
        waitingText = hasViews.internalFindViewById(R.id.publictransport_departure_waiting);
        // setUpList runs once per view creation, after the views it uses are bound.
        setUpList();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // The key must match the one in restoreSavedInstanceState_. The call only compiles because
        // StationDeparturesMix is Parcelable.
        out.putParcelableArrayList("items", items);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh start, items keeps its empty initial list.
        if (savedInstanceState == null) {
            return;
        }
        // If the bundle has no entry under this key, items becomes null.
        items = savedInstanceState.getParcelableArrayList("items");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    /**
     * Builds the subclass with the collected arguments bundle, so the injection above applies to
     * the new fragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<PublicTransportFragment_.FragmentBuilder_, PublicTransportFragment> {

        @Override
        public PublicTransportFragment build() {
            PublicTransportFragment_ fragment_ = new PublicTransportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
