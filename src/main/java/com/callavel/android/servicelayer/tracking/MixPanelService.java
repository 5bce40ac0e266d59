/*
 * Sends analytics to Mixpanel through one client created in init from a key in resources.
 * createUser links and identifies the current user and registers tenant, id and creation time as
 * super properties sent with every later event; trackEvent builds an event name from enum texts
 * and attaches a snapshot of device state, location, accommodation and diary counts. init must run
 * before any other method, since the client field is null until then; the companion subclass calls
 * it after wiring every injected service.
 */
package com.callavel.android.servicelayer.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.dao.Accommodation;
import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.servicelayer.user.UserService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

@EBean(scope = EBean.Scope.Singleton)
public class MixPanelService {

    static final String TAG = "MixPanelService";
    /**
     * Assigned once in init; every other method dereferences it.
     */
    private MixpanelAPI mixpanel;

    @App
    CallavelApp app;

    @Bean
    UserService userService;

    @Bean
    public DiaryService diaryService;

    @Bean
    AccommodationService accommodationService;

    @Bean
    LocationService locService;

    /**
     * Requires userService to return a non-null user. alias with a null original links the uuid to
     * the current distinct id, so events tracked before this call join the same user, and the uuid
     * then becomes the identified profile id.
     */
    public void createUser() {
        User user = userService.getUser();

        // let mixpanel identify the previous engaged user with a new identify
        mixpanel.alias(user.getUuid(), null);

        // start tracking user in mixpanel
        mixpanel.getPeople().identify(user.getUuid());

        // set tenant name as additional user property
        String tenantName = app.getResources().getString(R.string.settings_tenant);

        // The same three properties go to super properties, attached to every later track call,
        // and to the people profile; a JSONException only prints its stack trace and skips the
        // remaining steps.
        JSONObject props = new JSONObject();
        try {
            props.put(MixPanelTrackingProperties.PARAM_TENANT, tenantName);
            props.put(MixPanelTrackingProperties.PARAM_UUID, user.getUuid());
            props.put(MixPanelTrackingProperties.PARAM_CREATED, user.getCreated());

            mixpanel.registerSuperProperties(props);
            mixpanel.getPeople().set(props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends queued events and profile updates now instead of waiting for the library's batch
     * interval.
     */
    public void flush() {
        mixpanel.flush();
    }

    /**
     * Sets the distinct id for later events to the stored user uuid without creating an alias or
     * touching profile data.
     */
    public void identify() {
        mixpanel.identify(userService.getUserUuid());
    }

    @AfterInject
    public void init() {
        // Passing false as the last argument leaves tracking opted in by default.
        String mixpanelKey = app.getResources().getString(R.string.mixpanel_key);
        mixpanel = MixpanelAPI.getInstance(app, mixpanelKey, false);
    }

    /**
     * Any exception inside is caught and printed, so a failure never reaches the caller; the
     * partly built event is then not sent.
     */
    public void trackEvent(MixPanelEventEnum mpee, MixPanelSourceTypeEnum mpste, MixPanelViewEnum mpve, Map<String, String> customParams) {
        try {
            // Only start events with a source type are logged to Crashlytics, with custom params
            // serialized as JSON when present.
            if (mpste != null && mpee != null && mpee == MixPanelEventEnum.start) {
                Gson gson = new Gson();
                if (customParams != null) {
                    String json = gson.toJson(customParams);
                    FirebaseCrashlytics.getInstance().log(mpste.toString() + " started. Params: " + json);
                } else {
                    FirebaseCrashlytics.getInstance().log(mpste.toString() + " started.");
                }
            }

            // A null event or source type throws here and the outer catch ends the call. Example:
            // tap, dashboard and dashMapCard give "TAP_Dashboard_DashMapCard"; with no view it is
            // "TAP_Dashboard".
            String eventName = mpee.toString() + "_" + mpste.toString();

            if (mpve != null) {
                eventName += "_" + mpve.toString();
            }

            // Add custom params as JSON key/values
            JSONObject props = new JSONObject();
            // Custom entries go in first, so a custom key equal to a standard one such as
            // "timestamp" is overwritten by the standard value below; a failing entry is skipped
            // on its own, keeping the others.
            if (customParams != null) {
                for (String key : customParams.keySet()) {
                    try {
                        props.put(key, customParams.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Add time stamp
            props.put(MixPanelTrackingProperties.PARAM_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            // Add current language
            props.put(MixPanelTrackingProperties.PARAM_LANGUAGE, Locale.getDefault().getLanguage());

            // Network connection (CONNECTED / DISCONNECTED)
            ConnectivityManager cm =
                    (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network counts as disconnected; any connected type other than Wi-Fi,
            // such as ethernet, is reported as cellular.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                // WIFI || WWAN
                boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                if (isWiFi) {
                    props.put(MixPanelTrackingProperties.PARAM_NETWORK, MixPanelTrackingProperties.PARAM_WIFI);
                } else {
                    props.put(MixPanelTrackingProperties.PARAM_NETWORK, MixPanelTrackingProperties.PARAM_WWAN);
                }
            } else {
                props.put(MixPanelTrackingProperties.PARAM_NETWORK, MixPanelTrackingProperties.PARAM_DISCONNECTED);
            }

            // Location permission status
            // YES || NO
            if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Only fine location counts as granted; coarse-only permission reports NO.
                props.put(MixPanelTrackingProperties.PARAM_LOC_PERM, MixPanelTrackingProperties.PARAM_NO);
            } else {
                props.put(MixPanelTrackingProperties.PARAM_LOC_PERM, MixPanelTrackingProperties.PARAM_YES);

                // Coordinates are added only when a last location exists; latitude 47.5 and
                // longitude 11.2 give latlon "(47.5,11.2)" plus lat "47.5" and lon "11.2".
                if (locService.getLastLocation() != null) {
                    props.put(MixPanelTrackingProperties.PARAM_LAT_LON, "(" + locService.getLastLocation().getLatitude() + "," + locService.getLastLocation().getLongitude() + ")");
                    props.put(MixPanelTrackingProperties.PARAM_LAT, "" + locService.getLastLocation().getLatitude());
                    props.put(MixPanelTrackingProperties.PARAM_LON, "" + locService.getLastLocation().getLongitude());
                }
            }

            // Push Notification permission status, always YES
            props.put(MixPanelTrackingProperties.PARAM_PUSH_PERM, MixPanelTrackingProperties.PARAM_YES);


            // origin is fixed to "app" for every event.
            props.put(MixPanelTrackingProperties.PARAM_ORIGIN, MixPanelTrackingProperties.PARAM_ORIGIN_APP);

            //current Accomodation
            Accommodation accomodation = accommodationService.findCurrentAccommodation();

            // Without a current accommodation its story id, adults and children keys are left out
            // entirely.
            if (accomodation != null) {
                props.put(MixPanelTrackingProperties.PARAM_CURRENT_ACC, accomodation.getStoryId());

                props.put(MixPanelTrackingProperties.PARAM_ADULTS_COUNT, accomodation.getAdults());

                // Children keys appear only for a non-empty list; a two-element list gives
                // childrenCount 2 and childrenAges as both elements' text joined by a comma, such
                // as "4,7".
                if (!CollectionUtils.isEmpty(accomodation.getChildrenList())) {
                    props.put(MixPanelTrackingProperties.PARAM_CHILDREN_COUNT, accomodation.getChildrenList().size());
                    props.put(MixPanelTrackingProperties.PARAM_CHILDREN_AGES, TextUtils.join(",", accomodation.getChildrenList().toArray()));
                }
            }

            // Counts all active accommodations, independent of whether a current one exists.
            props.put(MixPanelTrackingProperties.PARAM_ACCOMMODATIONS, accommodationService.findActiveAccommodations().size());

            // Diary Counts
            ArrayList favEntries = diaryService.getEntryDates(false);
            // getEntryDates(false) feeds the favored count and getEntryDates(true) below feeds the
            // planned count; both are sent as strings.
            props.put(MixPanelTrackingProperties.PARAM_DIARY_FAV_ENTRIES, "" + favEntries.size());

            ArrayList planEntries = diaryService.getEntryDates(true);
            props.put(MixPanelTrackingProperties.PARAM_DIARY_PLANNED_ENTRIES, "" + planEntries.size());

            // set tenant name as additional parameter to each event
            if (null != app) {
                // The tenant goes on each event here as well as being registered as a super
                // property in createUser.
                String tenantName = app.getResources().getString(R.string.settings_tenant);
                if (null != tenantName) {
                    props.put(MixPanelTrackingProperties.PARAM_TENANT, tenantName);
                }
            }

            mixpanel.track(eventName, props);

            // For config events, the same props also go to mixpanel.getPeople().set, as in createUser.
            if (mpee == MixPanelEventEnum.config) {
                mixpanel.getPeople().set(props);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
