/*
 * Shows departures from stations near the device as a flat list of station headers and departure
 * rows. After the views are bound, it either starts location updates or posts a request for
 * location permission. Sticky LocationEvent posts on the event bus then set the reference location
 * and trigger a departures request on the first fix or after a move of 500 m or more. The network
 * reply arrives as a bus event and is flattened into the shared items list that the adapter shows;
 * this also hides the progress and waiting indicators. Bus handlers run only between onStart and
 * onStop.
 */
package com.callavel.android.publictransport;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.publictransport.Models.DepartureModel;
import com.callavel.android.publictransport.Models.PublicTransportResponseModel;
import com.callavel.android.publictransport.Models.StationDeparturesMix;
import com.callavel.android.publictransport.Models.StationModel;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.servicelayer.location.NeedLocationEvent;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.publictransport_fragment)
public class PublicTransportFragment extends Fragment {

    @ViewById
    ImageView backgroundView;

    @Bean
    PublicTransportListAdapter adapter;

    @Bean
    VolleyRequests volleyRequests;

    @ViewById
    StyledTextView waitingText;

    @ViewById
    PrimaryProgressBar doodleProgressBar;

    @ViewById
    AutofitRecyclerView recyclerView;

    @Bean
    LocationService locationService;

    @Bean
    MixPanelService mixPanelService;

    /**
     * Saved and restored across recreation. onResume hands this same list to the adapter, so
     * in-place changes made by receiveDepartures appear after notifyDataSetChanged.
     */
    @InstanceState
    ArrayList<StationDeparturesMix> items = new ArrayList<>();

    /**
     * Reference position of the last request. It stays null until the first usable location
     * arrives, and requestDepartures dereferences it.
     */
    Location location;
    /**
     * Shows the waiting text if no reply has arrived within five seconds of the latest request.
     */
    CountDownTimer refreshTimer;

    @AfterViews
    public void setUpList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Checks fine location only. Without that permission, a NeedLocationEvent goes onto the
        // bus and no updates are started here.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationService.createLocationRequest();
        } else {
            EventBus.getDefault().post(new NeedLocationEvent());
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.public_transport_title));
    }

    /**
     * Requires location to be set; receiveLocation assigns it before calling this.
     */
    public void requestDepartures() {
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        volleyRequests.getDepartures(lat, lng);
        // Cancelling the previous timer restarts the five-second window from this request, so an
        // older timer cannot show the waiting text early.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Ticks every second but does nothing on a tick; only the finish after 5000 ms matters.
        refreshTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                waitingText.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.publictransport, null,null);
        ToolBarUtil.setOpaqueToolbar((MainActivity)getActivity());

        // Rebinds the list on each resume. This matters after a restore, where items was replaced
        // by the saved list.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop, matching the registration in onStart, keeps events
        // from reaching a stopping fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * This handler is not sticky, so a reply posted while the fragment is stopped is not delivered
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveDepartures(PublicTransportResponseModel responseModel) {
        int res;
        responseModel.getResult();
        // Cleared in place, so the adapter's reference to this list stays valid.
        items.clear();
        res = 0;
        for (StationModel sm : responseModel.getResult()) {
            StationDeparturesMix stationH = new StationDeparturesMix();
            stationH.setType(StationDeparturesMix.StationOrDeparture.station);
            stationH.setStationName(sm.getStationName());
            stationH.setLatitude(sm.getLatitude());
            stationH.setLongitude(sm.getLongitude());
            // res counts stations, so res % 2 alternates 0, 1, 0 from one station to the next. A
            // station row and all its departures share that value, which bands the list by
            // station.
            stationH.setBackgroundColor(res % 2);
            items.add(stationH);
            for (DepartureModel dm : sm.getDepartures()) {
                StationDeparturesMix departure = new StationDeparturesMix();
                departure.setType(StationDeparturesMix.StationOrDeparture.departure);
                departure.setTarget(dm.getTarget());
                departure.setLine(dm.getLine());
                departure.setTime(dm.getTime());
                departure.setDelay(dm.getDelay());
                departure.setStationName(sm.getStationName());
                departure.setLatitude(sm.getLatitude());
                departure.setLongitude(sm.getLongitude());
                departure.setBackgroundColor(res % 2);
                items.add(departure);
            }
            // The last row of each station becomes a spacer; for a station with no departures,
            // that row is the header itself. Example: station A with two departures gives A as
            // station, d1, then d2 as spacer.
            if (items.size() > 0)
                items.get(items.size() - 1).setType(StationDeparturesMix.StationOrDeparture.spacer);
            res++;
        }
        // Resets the final row of the whole list to departure, even when it is a station header
        // with no departures.
        if (items.size() > 0)
            items.get(items.size() - 1).setType(StationDeparturesMix.StationOrDeparture.departure);

        doodleProgressBar.setVisibility(View.GONE);
        // refreshTimer must be non-null here, which holds once requestDepartures has run.
        refreshTimer.cancel();
        waitingText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }


    /**
     * Sticky, so the last location posted before registration is delivered as soon as the fragment
     * registers in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent locationEvent) {

        Location lastLoc = null;
        // The event location is used only when checkLocationPermission(false) returns false or the
        // service has no last location. Otherwise lastLoc stays null and the event is ignored.
        if (locationEvent.location != null && (!locationService.checkLocationPermission(false) || locationService.getLastLocation() == null)) {
            lastLoc = locationEvent.location;
        }

        // A move under 500 m keeps the stored location as reference. A first fix, or a jump of
        // 500 m or more, triggers a new departures request.
        if (location != null && lastLoc != null && location.distanceTo(lastLoc) < 500) {
            return;
        } else if (lastLoc != null) {
            location = lastLoc;
            requestDepartures();
        }
    }

    /**
     * Sticky, so a background posted before the fragment started still reaches it. backgroundView
     * must already be bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap bitmap) {
        backgroundView.setImageBitmap(bitmap.getBitmap());
    }
}
