/*
 * Subclass of the station list row that wires up its child views and supplies a location service.
 * The constructor runs init_, which registers this object with a private notifier and creates the
 * location service. build then calls onFinishInflate, which inflates the row layout once and fires
 * the notifier. That triggers onViewChanged, which looks up each child view and assigns the
 * inherited fields. The parent's onFinishInflate runs only after that, so the fields are already
 * set when it runs.
 */
package com.callavel.android.publictransport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.location.LocationService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicTransportStationListItem_
    extends PublicTransportStationListItem
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_() {
    // Swaps in this instance's notifier so that the listener registration below lands on it. The
    // previous notifier is then restored so that outer code keeps its own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    locationService = LocationService_.create(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public PublicTransportStationListItem_(Context context) {
    super(context);
    init_();
  }

  public static PublicTransportStationListItem build(Context context) {
    PublicTransportStationListItem_ instance = new PublicTransportStationListItem_(context);
    // The view is made in code rather than inflated from XML, so the platform would not call
    // onFinishInflate; build calls it by hand.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second inflate if onFinishInflate runs again, which would otherwise add the
    // layout's children to this view a second time.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.publictransport_station_list_item, this);
      onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup uses an id from the row layout; if the layout lacks an id, that field is left
    // null.
    stationNameText = (StyledTextView) hasViews.internalFindViewById(R.id.publictransport_station_title);
    distanceText = (StyledTextView) hasViews.internalFindViewById(R.id.publictransport_station_distance);
    stationRipple = (MaterialRippleLayout) hasViews.internalFindViewById(R.id.publictransport_station_layout);
    targetText = (StyledTextView) hasViews.internalFindViewById(R.id.publictransport_departure_title);
    lineText = (StyledTextView) hasViews.internalFindViewById(R.id.publictransport_departure_sub_title);
    timeText = (StyledTextView) hasViews.internalFindViewById(R.id.publictransport_departure_time);
    delayText = (StyledTextView) hasViews.internalFindViewById(R.id.publictransport_departure_delay);
    departureRipple = (MaterialRippleLayout) hasViews.internalFindViewById(R.id.publictransport_departures_layout);
    spacerView = (LinearLayout) hasViews.internalFindViewById(R.id.publictransport_bottom_line);
    rowLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.publictransport_layout_complete);
  }

}
