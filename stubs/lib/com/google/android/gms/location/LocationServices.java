/*
 * Stand-in for Google Play services location (play-services-location only talks to the fused
 * location provider of the Google Play services app on a device, which can't run here). The fused
 * provider is served by the device's own android.location.LocationManager: the last location is
 * the newest fix of its enabled providers, updates come from its GPS provider for high accuracy
 * and from its network provider otherwise. Both need the location permission, as on a device. Its
 * client connects a GoogleApiClient (play-services-base) without the Play services app.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    private static final Api.ClientKey<DeviceLocationClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<DeviceLocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public DeviceLocationClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                        Api.ApiOptions.NoOptions options,
                                                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new DeviceLocationClient(context, looper, connectionCallbacks);
                }
            }, CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            DeviceLocationClient device = client.getClient(CLIENT_KEY);
            device.checkPermission();
            Location newest = null;
            for (String provider : device.locationManager.getProviders(true)) {
                Location location = device.locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            DeviceLocationClient device = client.getClient(CLIENT_KEY);
            device.checkPermission();
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            android.location.LocationListener deviceListener = listener::onLocationChanged;
            device.listeners.put(listener, deviceListener);
            device.locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, deviceListener, device.looper);
            // The library's result completes once Play services has taken the request; this one is
            // already successful when it is returned.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            DeviceLocationClient device = client.getClient(CLIENT_KEY);
            android.location.LocationListener deviceListener = device.listeners.remove(listener);
            if (deviceListener != null) {
                device.locationManager.removeUpdates(deviceListener);
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    private LocationServices() {
    }

    /**
     * The connection of a GoogleApiClient to the device's location manager: it needs no service
     * binding, so it binds at once, and it is connected as soon as the client asks for the
     * service; both are reported on the client's looper.
     */
    static final class DeviceLocationClient implements Api.Client {
        final Context context;
        final Looper looper;
        final LocationManager locationManager;
        final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        DeviceLocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            this.context = context;
            this.looper = looper;
            this.connectionCallbacks = connectionCallbacks;
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        void checkPermission() {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
            }
        }

        @Override
        public void connect(com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            new android.os.Handler(looper).post(() ->
                    callbacks.onReportServiceBinding(com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS));
        }

        @Override
        public void disconnect() {
            for (android.location.LocationListener deviceListener : listeners.values()) {
                locationManager.removeUpdates(deviceListener);
            }
            listeners.clear();
            connected = false;
        }

        @Override
        public void disconnect(String reason) {
            disconnect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // The library's client reports connecting while it binds to its service; this one
            // never does, since connect marks it connected at once.
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            // Play services clients answer true here; this one answers false, as it runs without
            // the Play services app.
            return false;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public android.content.Intent getSignInIntent() {
            return null;
        }

        @Override
        public android.os.IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            // The library's clients name the Play services package here; this stub names the app's
            // own package instead.
            return context.getPackageName();
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public java.util.Set<com.google.android.gms.common.api.Scope> getScopesForConnectionlessNonSignIn() {
            return java.util.Collections.emptySet();
        }

        @Override
        public void dump(String prefix, java.io.FileDescriptor fd, java.io.PrintWriter writer, String[] args) {
        }

        @Override
        public void getRemoteService(com.google.android.gms.common.internal.IAccountAccessor accountAccessor,
                                     java.util.Set<com.google.android.gms.common.api.Scope> scopes) {
            new android.os.Handler(looper).post(() -> connectionCallbacks.onConnected(null));
        }

        /**
         * The library's base client tells the callbacks that sign-out is complete; this stub
         * ignores them, so they are never called.
         */
        @Override
        public void onUserSignOut(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public com.google.android.gms.common.Feature[] getAvailableFeatures() {
            return new com.google.android.gms.common.Feature[0];
        }

        @Override
        public com.google.android.gms.common.Feature[] getRequiredFeatures() {
            return new com.google.android.gms.common.Feature[0];
        }
    }
}
