/*
 * Formats distances from the user's position to points of interest and supplies fallback
 * coordinates. formatDistance does the measuring and formatting; formatEntryDistance and
 * showDistance first check for missing coordinates or location, then call it. getLastKnownLocation
 * reads the latest sticky LocationEvent from the default EventBus and falls back to
 * getDefaultLocation, which parses a coordinate string resource.
 */
package com.callavel.android.utils;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.stories.model.MiniStory;
import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;

public class LocationUtil {

    public static String formatDistance(double lat, double lon, Location myLocation) {
        String distance;
        Location poiLocation = new Location("A");
        poiLocation.setLatitude(lat);
        poiLocation.setLongitude(lon);
        // distanceTo gives meters; myLocation must not be null, which the callers below check
        // before calling.
        double distanceInMeters = myLocation.distanceTo(poiLocation);
        // show meters
        if(distanceInMeters < 1500) {
            // No fraction digits below 1500 m. For example, 1234.6 gives "1,235 m" in a locale
            // that groups thousands with a comma, while exactly 1500 m goes to the kilometre
            // branch as "1.5 km".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            distance = nf.format(distanceInMeters) + " m";
            // show kilometers
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            // Shows one fraction digit; 1549 m gives "1.5 km" and 2460 m gives
            // "2.5 km".
            double f = distanceInMeters / 1000.0;
            distance = nf.format(f) + " km";
        }
        return distance;
    }

    public static String formatEntryDistance(DiaryEntry entry, Location userLoc) {
        // Returns null, not an empty string, when either coordinate or the user location is
        // missing.
        if(entry.getLat() != null && entry.getLon() != null && userLoc != null) {
            return formatDistance(entry.getLat(), entry.getLon(), userLoc);
        }
        return null;
    }

    public static void showDistance(MiniStory story, Location userLoc, TextView tvDistance, FontView fvStart) {
        if(story.getLatitude() != null && story.getLongitude() != null && userLoc != null) {
            if(tvDistance != null) {
                tvDistance.setText(LocationUtil.formatDistance(
                        Double.valueOf(story.getLatitude()),
                        Double.valueOf(story.getLongitude()),
                        userLoc));
                tvDistance.setVisibility(View.VISIBLE);
            }
            if(fvStart != null) {
                fvStart.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps both views' space in the layout, so rows do not
            // shift when no distance is known; a null view is simply skipped.
            if(tvDistance != null) {
                tvDistance.setVisibility(View.INVISIBLE);
            }
            if(fvStart != null) {
                fvStart.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Get default location from string resources or a neutral 0,0 position.
     * @param c Context Default location string resource
     * @return LatLng default location coordinates
     */
    public static LatLng getDefaultLocation(Context c) {
        if(c != null) {
            // The resource must hold "lat,lon"; fewer than two comma-separated parts throws, while
            // spaces around a number are accepted because parseDouble trims them.
            String positionString = c.getString(R.string.default_location);
            String[] coordinatesArray = positionString.split(",");
            double lat = Double.parseDouble(coordinatesArray[0]);
            double lon = Double.parseDouble(coordinatesArray[1]);
            return new LatLng(lat, lon);
        } else return new LatLng(0.0, 0.0);
    }

    /**
     * The position of the last LocationEvent posted (it is sticky), or the default location while
     * none has been posted yet.
     * @param c Context for the default location
     * @return LatLng last known coordinates
     */
    public static LatLng getLastKnownLocation(Context c) {
        // A sticky event stays available after it is posted, so this works even when called after
        // the post.
        LocationEvent event = EventBus.getDefault().getStickyEvent(LocationEvent.class);
        if (event != null && event.location != null) {
            return new LatLng(event.location.getLatitude(), event.location.getLongitude());
        }
        return getDefaultLocation(c);
    }
}
