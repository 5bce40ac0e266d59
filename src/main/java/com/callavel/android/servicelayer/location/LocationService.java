/*
 * Supplies MainActivity with the device location through the fused location API of Google Play
 * services and the EventBus. Callers run setupLocationServices, connect with startClient and then
 * post NeedLocationEvent. The answer is a sticky LocationEvent carrying the last known fix or,
 * when there is none, the first fix from updates started for it. Fine location permission is
 * requested whenever a location call throws SecurityException. Results return through
 * onRequestPermissionsResult (code 0) and onActivityResult (code 1), which the activity must
 * forward. Three flags record whether updates are running, whether they should stop after one fix,
 * and whether they should resume after a pause.
 */
package com.callavel.android.servicelayer.location;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.permission.PermissionActivity_;
import com.callavel.android.reusablecomponents.permission.events.PermissionDialogCloseEvent;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.utils.PermissionUtil;
import com.callavel.android.utils.SnackbarUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EBean
public class LocationService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultCallback<LocationSettingsResult> {

    /**
     * Root context used for every permission check, dialog and client build, so it must be a
     * MainActivity.
     */
    @RootContext
    MainActivity activity;

    @Bean
    MixPanelService mixPanelService;

    /**
     * Cached fix; once set, receiveNeedLocation republishes it without asking the API again.
     */
    private Location lastLocation;

    private LocationRequest locationRequest;

    /**
     * Changed only in the result callbacks of the request and the removal, so it lags the call by
     * one callback.
     */
    private boolean locationUpdatesActive = false;

    /**
     * True when updates were started only to get one fix; onLocationChanged then stops them after
     * the first location.
     */
    private boolean pendingLocationUpdate = false;

    /**
     * Remembers across stopUpdatesIfConnected that updates were running, so resumeLocationUpdates
     * or onConnected can restart them.
     */
    private boolean resumeUpdatesOnResume = false;

    private GoogleApiClient googleApiClient;

    /**
     * Must run before startClient or any method that uses googleApiClient or locationRequest, both
     * null until then; the settings request reads locationRequest, so the order of these calls
     * matters.
     */
    public void setupLocationServices() {
        buildGoogleApiClient();
        createLocationRequest();
        buildSettingsRequest();
    }

    /**
     * Does nothing when permission is already granted. When the system says a rationale should be
     * shown, it opens PermissionActivity instead of the system prompt.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionActivity_.createIntentBuilder(activity)
                        .permissionItems(PermissionUtil.getPermissionItems(activity))
                        .start();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        0);
            }
        }
    }

    /**
     * Returns whether fine location is granted; with alertUser a snackbar offers to request it,
     * using request code 0 like the other requests.
     */
    public boolean checkLocationPermission(boolean alertUser) {
        if (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (alertUser) {
                SnackbarUtil.showPrimarySnackbar(activity, activity.findViewById(R.id.content_frame), R.string.allow_location_banner, R.string.allow_now, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ActivityCompat.requestPermissions(activity,
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                0);
                    }
                });
            }
            return false;
        }
        return true;
    }

    /**
     * Restarts updates that were running or that a pause stopped, but only on a connected client;
     * otherwise onConnected handles the pending resume.
     */
    public void resumeLocationUpdates() {
        if (googleApiClient.isConnected()
                && (locationUpdatesActive || resumeUpdatesOnResume)) {
            resumeUpdatesOnResume = false;
            startLocationUpdates();
        }
    }

    public void stopUpdatesIfConnected() {
        if (googleApiClient.isConnected()) {
            // Saved before stopping because the removal callback clears locationUpdatesActive.
            resumeUpdatesOnResume = locationUpdatesActive;
            stopLocationUpdates();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the one passed to startResolutionForResult in onResult; RESULT_OK means the
        // settings were accepted.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                startLocationUpdates();
            }
        }
    }

    /**
     * Only request code 0 is handled; on grant it tracks the choice, posts
     * LocationPermGrantedEvent and starts updates.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    HashMap<String, String> properties = new HashMap<String, String>();
                    properties.put(MixPanelTrackingProperties.PARAM_CONFIG, MixPanelTrackingProperties.PARAM_YES);
                    mixPanelService.trackEvent(MixPanelEventEnum.config, MixPanelSourceTypeEnum.configLocationEnable, MixPanelViewEnum.allowBtn, properties);
                    EventBus.getDefault().post(new LocationPermGrantedEvent());
                    startLocationUpdates();
                }
                break;
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates that a pause stopped, and that onResume found no connection to restart, start here.
        if (resumeUpdatesOnResume) {
            resumeUpdatesOnResume = false;
            startLocationUpdates();
        }
        // Fetches the last known fix once while none is cached and posts it even when the result
        // is null.
        if (lastLocation == null) {
            try {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                postLocationEvent();
            } catch (SecurityException e) {
                // Without the permission there is no last location yet
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Connection failures are not handled
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // One-shot mode set by receiveNeedLocation: updates stop after the first fix.
        if (pendingLocationUpdate)
            stopLocationUpdates();
        postLocationEvent();
    }

    /**
     * Registers this for connection callbacks and failures; the connection itself starts in
     * startClient.
     */
    public synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        
        googleApiClient = builder.build();
    }

    public void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Desired interval for active location updates
        locationRequest.setInterval(10000L);
        // Fastest rate at which location updates are accepted
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest request = builder.build();
    }

    /**
     * Pairs with stopClient; onConnected runs once the connection completes.
     */
    public void startClient() {
        googleApiClient.connect();
        EventBus.getDefault().register(this);
    }

    public void stopClient() {
        googleApiClient.disconnect();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the system directly for fine location, with code 0, whenever a
     * PermissionDialogCloseEvent is posted.
     */
    @Subscribe
    public void showPermissionDialog(PermissionDialogCloseEvent event) {
        ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                0);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(activity, 1);
                } catch (IntentSender.SendIntentException e) {
                    // The settings dialog could not be shown
                }
                break;
        }
    }

    /**
     * Runs on the main thread, like the location callbacks. Nothing happens while the client is
     * disconnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNeedLocation(NeedLocationEvent event) {
        if (googleApiClient.isConnected()) {
            // A cached fix is posted directly; otherwise the API's last location is tried, and
            // updates start when it has none. The one-shot flag is set only when no updates were
            // running, so updates started here stop after one fix while running ones continue.
            if (lastLocation == null) {
                if (!locationUpdatesActive)
                    pendingLocationUpdate = true;
                try {
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    if (lastLocation != null) {
                        postLocationEvent();
                    } else {
                        startLocationUpdates();
                    }
                } catch (SecurityException e) {
                    // Without permission the user is prompted and no event is posted.
                    requestLocationPermission();
                }
            } else {
                postLocationEvent();
            }
        }
    }

    /**
     * Any exception, not only SecurityException, leads to a permission request. The active flag is
     * set only when the API reports back, whatever the status.
     */
    protected void startLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            locationUpdatesActive = true;
                        }
                    });
        } catch (SecurityException e) {
            requestLocationPermission();
        } catch (Exception e) {
            e.getLocalizedMessage();
            requestLocationPermission();
        }
    }

    /**
     * Both flags clear only when the removal reports back.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        locationUpdatesActive = false;
                        pendingLocationUpdate = false;
                    }
                });
    }

    private void postLocationEvent() {
        // Sticky, so subscribers that register later still get the latest location, null included.
        EventBus.getDefault().postSticky(new LocationEvent(lastLocation));
    }

    public interface OnCheckedReturnCodeListener {
    }
}
