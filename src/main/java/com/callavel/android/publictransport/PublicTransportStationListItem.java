/*
 * One row of the departures list, showing either a station header or a single departure with an
 * optional spacer. It uses one layout and shows or hides its parts. bind stores the item, sets the
 * background band and the texts, and wires a tap that opens a maps route to the station's
 * coordinates. While the row is attached to a window it is on the event bus, and each
 * LocationEvent updates its distance text.
 */
package com.callavel.android.publictransport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.publictransport.Models.StationDeparturesMix;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.utils.LocationUtil;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.publictransport_station_list_item)
public class PublicTransportStationListItem extends SimpleRelativeLayoutRecyclerViewItem<StationDeparturesMix> {

    @ViewById
    MaterialRippleLayout stationRipple;

    @ViewById
    StyledTextView stationNameText;

    @Bean
    LocationService locationService;

    @ViewById
    LinearLayout spacerView;

    @ViewById
    MaterialRippleLayout departureRipple;

    @ViewById
    RelativeLayout rowLayout;

    @ViewById
    StyledTextView distanceText;

    @ViewById
    StyledTextView targetText;

    @ViewById
    StyledTextView lineText;

    @ViewById
    StyledTextView timeText;

    @ViewById
    StyledTextView delayText;

    /**
     * Last bound item, read by receiveLocation; it is null until the first bind.
     */
    private StationDeparturesMix item;


    public PublicTransportStationListItem(Context context) {
        super(context);
    }

    //opens an app that handles location
    private void openMaps(LatLng location) {
        // Builds a directions URL with the station as destination. The coordinates are appended as
        // Java double text, with a dot as the decimal separator.
        Uri urimaps = Uri.parse("http://maps.google.com/maps?daddr=" + location.latitude + "," + location.longitude);
        Intent mapsintent = new Intent(Intent.ACTION_VIEW, urimaps);
        // Started from the row's context. If no app handles the VIEW intent, startActivity throws
        // ActivityNotFoundException.
        getContext().startActivity(mapsintent);
    }

    //takes the delay, and prints a non-zero one on the given view
    private void showDelay(String delay, StyledTextView view) {

        Integer i;

        // Cleared first, so a recycled row never keeps the previous item's delay text.
        view.setText("");
        try {
            // A null or non-numeric delay throws NumberFormatException, which is caught, so the
            // view stays empty. A zero delay leaves it empty too.
            i = Integer.valueOf(Integer.parseInt(delay));
            // Example: "3" shows "(+3)" in the cancel color, and "-2" shows "(-2)" in the action
            // color.
            if (i.intValue() > 0) {
                view.setText("(+" + i + ")");
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.cancel));
            } else if (i.intValue() < 0) {
                view.setText("(" + i + ")");
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.action));
            }
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void bind(final StationDeparturesMix stationItem) {
        this.item = stationItem;
        // Only station rows take this branch; departure and spacer rows both go through the else
        // branch.
        if (stationItem.getType() == StationDeparturesMix.StationOrDeparture.station) {

            // The value is 0 for an even station index and 1 for an odd one, as set when the
            // fragment flattens the reply.
            if (stationItem.getBackgroundColor()==0) {
                rowLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.black10));
            } else {
                rowLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black70));
            }
            // Invisible rather than gone, so the hidden parts still take up space in the row.
            departureRipple.setVisibility(View.INVISIBLE);
            stationRipple.setVisibility(View.VISIBLE);
            spacerView.setVisibility(View.INVISIBLE);
            stationNameText.setText(stationItem.getStationName());
            stationRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both kinds of row open directions to the station, because each departure
                    // carries its station's coordinates.
                    openMaps(new LatLng(Double.valueOf(stationItem.getLatitude()), Double.valueOf(stationItem.getLongitude())));
                }
            });

        } else {
            /* it is departure */
            departureRipple.setVisibility(View.VISIBLE);
            // Reset on every bind, since a recycled row may have shown a spacer before.
            spacerView.setVisibility(View.INVISIBLE);
            String colorTest = ""+stationItem.getBackgroundColor();
            if (stationItem.getBackgroundColor()==0) {
                rowLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.black10));
            } else {
                rowLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black70));
            }
            stationRipple.setVisibility(View.INVISIBLE);
            targetText.setText(stationItem.getTarget());
            timeText.setText(stationItem.getTime());
            String lineText2 = getResources().getString(R.string.public_transport_line);
            lineText.setText(lineText2 + ": " + stationItem.getLine());
            showDelay(stationItem.getDelay(), delayText);

            departureRipple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMaps(new LatLng(Double.valueOf(stationItem.getLatitude()), Double.valueOf(stationItem.getLongitude())));
                }
            });
            // A spacer row is a departure row with the spacer below it made visible.
            if (stationItem.getType() == StationDeparturesMix.StationOrDeparture.spacer) {
                spacerView.setVisibility(View.VISIBLE);
            }
        }

        ArrayList<LatLng> stations = new ArrayList<LatLng>();
        // Called on every bind. The distance text itself is only set in receiveLocation.
        locationService.createLocationRequest();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach delivers the sticky LocationEvent at once, so a newly shown row
        // gets a distance without waiting for the next fix.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach keeps rows that are off screen from receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent locationEvent) {
        if (this.item != null) {
            Double lat = Double.valueOf(Double.valueOf(this.item.getLatitude()).doubleValue());
            Double lng = Double.valueOf(Double.valueOf(this.item.getLongitude()).doubleValue());
            if (lat != null && lng != null) {
                // Without a location in the event, the previous distance text stays on the row.
                if (locationEvent.location != null) {
                    distanceText.setText(LocationUtil.formatDistance(lat.doubleValue(), lng.doubleValue(), locationEvent.location));
                }
                return;
            }
            return;
        }
    }
}
