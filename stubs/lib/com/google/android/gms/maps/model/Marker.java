/*
 * Stand-in for Google Play services Maps (see LatLng): a marker on a GoogleMap. It lives in the
 * map's list of markers until remove() or GoogleMap.clear(); every change redraws the map.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Holds one marker's state for its owner map. Changing the position, icon, anchor, z-index, alpha,
 * visibility or info window asks the owner to redraw; changing the title, snippet or tag does not.
 */
public final class Marker {
    /** What the map the marker is on does when it changes or is removed. */
    public interface Owner {
        void markerChanged(Marker marker);

        void markerRemoved(Marker marker);
    }

    private static int count;

    private final Owner owner;
    private final String id = "m" + count++;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private float zIndex;
    /**
     * Alpha always starts at 1 here, whatever the options say, unlike the Maps library, where
     * MarkerOptions.alpha sets it.
     */
    private float alpha = 1f;
    private boolean visible;
    private boolean infoWindowShown;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.markerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.markerChanged(this);
    }

    /** The image drawn for the marker, null for the plain pin. */
    public Bitmap getIconBitmap() {
        return icon == null ? null : icon.bitmap;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        owner.markerChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.markerChanged(this);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        owner.markerChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.markerChanged(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        owner.markerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.markerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.markerRemoved(this);
    }
}
