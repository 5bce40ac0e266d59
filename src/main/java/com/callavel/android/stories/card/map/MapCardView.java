/*
 * Dashboard map card built on StoryTourAndPoiMapView. It fills the inherited location field from
 * the device's last known location, or from sticky LocationEvent posts when that location is
 * unavailable, and opens the map list screen on tap. It is subscribed to the default EventBus only
 * while attached to a window. MapCardView_ injects its services and views before initViews runs.
 */
package com.callavel.android.stories.card.map;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.maplist.MapListWrapper_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.card.storytourandpoimap.StoryTourAndPoiMapView;
import com.google.android.gms.maps.model.LatLng;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.map_card_view)
public class MapCardView extends StoryTourAndPoiMapView {

    @Bean
    MixPanelService mixPanelService;

    @ViewById
    FontView fontView2;

    @Bean
    LocationService locationService;

    public MapCardView(Context context) {
        super(context);
    }

    @AfterViews
    public void initViews() {
        // Shows the tappable icon that onClick is bound to.
        fontView2.setVisibility(VISIBLE);
        // location is set here only when the permission check passes and a last location exists;
        // otherwise it keeps its inherited value.
        if (locationService.checkLocationPermission(false)) {
            if (locationService.getLastLocation() != null) {
                location = new LatLng(locationService.getLastLocation().getLatitude(), locationService.getLastLocation().getLongitude());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so events arrive only while the view
        // is attached; because the subscription is sticky, the latest LocationEvent is delivered
        // right after registering.
        EventBus.getDefault().register(this);
    }

    @Override
    @Click(R.id.map_card_font_view)
    public void onClick(View v) {
        // Records the tap with dashboard as the source and dashMapCard as the view, then launches
        // the map list screen.
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashMapCard, null);
        MapListWrapper_.createIntentBuilder(getContext()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the bus would keep a reference to the detached view and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so writing location does not race with other view code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveLocation(LocationEvent locationEvent) {
        if (locationEvent.location != null) {
            // The event sets location only when the last-known-location path in initViews cannot
            // supply one, that is, when the permission check fails or getLastLocation returns
            // null.
            if (!locationService.checkLocationPermission(false) || locationService.getLastLocation() == null) {
                location = new LatLng(locationEvent.location.getLatitude(), locationEvent.location.getLongitude());
            }
        }
    }
}
