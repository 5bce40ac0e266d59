/*
 * Event payload describing how to open a full hiking map from a card: the route model, the camera
 * center and zoom, the card's top offset on screen, the space below it, and a launch flag.
 * StoryTourAndPoiMapView fills it in on click and posts it on the default EventBus.
 */
package com.callavel.android.stories.card.storytourandpoimap;

import com.callavel.android.stories.card.storyhikingelevation.StoryHikingModel;
import com.google.android.gms.maps.model.LatLng;

public class OpenHikingMapDetail {

	StoryHikingModel hikingModel;

	private float zoom;

	private LatLng center;
	/**
	 * Both offsets are in pixels and stay zero when not set.
	 */
	int topOffset = 0;
	/**
	 * Can be negative when the card extends past the bottom edge of the screen.
	 */
	int bottomSpace = 0;

	private boolean launchMap;

	public int getBottomSpace() {
		return bottomSpace;
	}

	public LatLng getCenter() {
		return center;
	}

	public StoryHikingModel getHikingModel() {
		return hikingModel;
	}

	public int getTopOffset() {
		return topOffset;
	}

	public float getZoom() {
		return zoom;
	}

	public boolean isLaunchMap() {
		return launchMap;
	}

	public void setBottomSpace(int bottomSpace) {
		this.bottomSpace = bottomSpace;
	}


	public void setCenter(LatLng center) {
		this.center = center;
	}

	public void setLaunchMap(boolean launchMap) {
		this.launchMap = launchMap;
	}

	public void setHikingModel(StoryHikingModel hikingModel) {
		this.hikingModel = hikingModel;
	}


	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

}
