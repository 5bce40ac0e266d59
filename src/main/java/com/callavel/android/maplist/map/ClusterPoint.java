/*
 * Holds one map point for the Google Maps clustering library: a fixed LatLng given at construction
 * plus mutable display data (title, name, story, icon bitmap, glyph code, selection flag) set
 * through setters after creation. getPosition and getTitle serve the ClusterItem contract, while
 * the other getters are read back by the code that draws markers and list entries.
 */
package com.callavel.android.maplist.map;

import com.callavel.android.stories.model.MiniStory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class ClusterPoint implements ClusterItem {
    /**
     * Final and built once from the constructor's coordinates, so a point never moves; placing it
     * elsewhere means creating a new point.
     */
    private final LatLng position;
    private String title;
    private String openingTimes;
    private MiniStory story;
    private String name;
    private BitmapDescriptor icon;
    /**
     * Only stored here; nothing in this class reacts when it changes, so the caller has to redraw
     * the marker itself.
     */
    private boolean selected;
    /**
     * Glyph of the pin as an HTML character reference, e.g. "&#xe041", turned into the icon text
     * with fromHtml.
     */
    private String iconCode;

    public ClusterPoint(double lat, double lng) {
        position = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MiniStory getStory() {
        return story;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Shown under the title in the marker's info window; these points have none.
     */
    public String getSnippet() {
        return null;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getOpeningTimes() {
        return openingTimes;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStory(MiniStory story) {
        this.story = story;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
