/*
 * Card view that shows a route or points of interest on a Google map and then swaps the live map
 * for a snapshot image. setHikingModel starts the MapView and requests the map. onMapReady draws
 * the first track segment as a polyline, or places one marker per waypoint when the track has no
 * points, and fits the camera to them. Once the map has both loaded and moved its camera, a
 * snapshot is set on clickView and the map is destroyed. A click turns the card's screen position
 * into an OpenHikingMapDetail event posted on the EventBus.
 */
package com.callavel.android.stories.card.storytourandpoimap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.stories.card.storyhikingelevation.GPXModel;
import com.callavel.android.stories.card.storyhikingelevation.StoryHikingModel;
import com.callavel.android.stories.card.storyhikingelevation.TrekkingModel;
import com.callavel.android.stories.card.storyhikingelevation.TrekkingPoint;
import com.callavel.android.stories.card.storyhikingelevation.TrekkingPoints;
import com.callavel.android.stories.card.storyhikingelevation.WPTModel;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.MapUtils;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.map_card_view)
public class StoryTourAndPoiMapView extends RelativeLayout implements OnMapReadyCallback, View.OnClickListener {

  @ViewById
  public ImageView clickView;

  @ViewById
  public MapView mapView;

  @ViewById
  FontView fontView;

  /**
   * Starts at the default location and ends at the last track point or waypoint processed;
   * onMapReady uses it as the camera target and the fallback marker position.
   */
  public LatLng location;

  /**
   * Guards destroyMap so the MapView's onPause and onDestroy run at most once after a successful
   * pass.
   */
  private boolean mapDestroyed;

  /**
   * Together with mapLoaded, decides when the live map gives way to its snapshot. Once either flag
   * is true, setHikingModel no longer calls initMap.
   */
  private boolean cameraChanged = false;
  private boolean mapLoaded = false;

  /**
   * Set in onMapReady. While it is null, initMap starts the MapView and onClick does nothing.
   */
  private GoogleMap googleMap;

  private StoryHikingModel hikingModel;

  Context context;

  public StoryTourAndPoiMapView(Context context) {
    super(context);
    this.context = context;
  }


  private boolean isPlayServicesAvailable() {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
  }

  @Override
  public void onMapReady(GoogleMap gmap) {

    location = LocationUtil.getDefaultLocation(context);

    googleMap = gmap;

    googleMap.getUiSettings().setAllGesturesEnabled(true);

    PolylineOptions polylineOptions = new PolylineOptions();
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    int count = 0;
    // Track points take priority, and only the first segment of the track is drawn. count tallies
    // every point added to the bounds builder.
    if (hikingModel != null && hikingModel.getGpx() != null) {

      GPXModel gpx = hikingModel.getGpx();
      TrekkingModel trekkingModel = gpx.getTrk();
      if (trekkingModel != null) {

        ArrayList<TrekkingPoints> trkSegList = trekkingModel.getTrkseg();
        if (trkSegList != null && trkSegList.size() > 0) {
          ArrayList<TrekkingPoint> trkpts = trkSegList.get(0).getTrkpt();
          if (trkpts != null && trkpts.size() > 0) {
            for (TrekkingPoint trkPt : trkpts) {
              LatLng point = new LatLng(trkPt.getLat(), trkPt.getLon());
              polylineOptions.add(point);
              builder.include(point);
              location = point;
              count++;
            }
          }
        }
      }

      // Waypoints are used only when no track point was added. Each waypoint gets its own marker,
      // but none go into the polyline, which stays empty.
      if (polylineOptions.getPoints().size() == 0) {

        ArrayList<WPTModel> wpts = gpx.getWpt();
        if (wpts != null && wpts.size() > 0) {

          for (TrekkingPoint trekkingPoint : wpts) {
            LatLng point = new LatLng(trekkingPoint.getLat(), trekkingPoint.getLon());

            // Builds the marker bitmap afresh for each waypoint, in the action color.
            Bitmap bitmap = MapUtils.createMarker(ScaleGloballyUtil.fromHtml(getContext().getResources().getString(R.string.SGspace)) + "", getContext(), getContext().getResources
                    ().getColor(R.color
                    .action), true, false);

            googleMap.addMarker(
                    new MarkerOptions()
                            .position(point)
                            .title("")
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            );
            builder.include(point);
            location = point;
            count++;
          }


        }

      }

    }

    // Defaults to the single point at zoom 10. With two or more points the camera fits their
    // bounds with no padding; with none, a marker is placed at the default location. Example: one
    // waypoint gives count 1, so the camera centers on it at zoom 10 and no extra marker is added.
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 10.0f);
    if (count > 1) {
      cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
    } else if (count == 0) {

      Bitmap bitmap = MapUtils.createMarker(ScaleGloballyUtil.fromHtml(getContext().getResources().getString(R.string.SGspace)) + "", getContext(), getContext().getResources().getColor(R
              .color.action), true, false);

      googleMap.addMarker(
              new MarkerOptions()
                      .position(location)
                      .title("")
                      .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
      );

    }

    // newLatLngBounds without a size throws IllegalStateException if the map has not been laid out
    // yet. The retry passes the screen width and height as the map size, with 14 pixels of
    // padding. With fewer than two points the camera is left where it is.
    try {
      googleMap.moveCamera(cameraUpdate);
    } catch (IllegalStateException e) {
      int padding = getResources().getDisplayMetrics().widthPixels;
      int height = getResources().getDisplayMetrics().heightPixels;

      if (count > 1) {
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding, height, 14);
        googleMap.moveCamera(cameraUpdate);
      }
    }


    // Fires once tiles finish rendering. The snapshot replaces the image on clickView, and if the
    // camera has already moved, the live map is destroyed, leaving only the image.
    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
      @Override
      public void onMapLoaded() {

        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
          @Override
          public void onSnapshotReady(Bitmap bitmap) {

            clickView.setImageBitmap(bitmap);

            if (cameraChanged) {

              destroyMap();

            }

            // Set only inside the snapshot callback, so a camera change before this point does not
            // yet destroy the map.
            mapLoaded = true;

          }
        });

      }
    });

    // Every camera change takes a fresh snapshot for clickView; once the map has loaded, the map
    // is destroyed after the image is shown.
    googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

      @Override
      public void onCameraChange(CameraPosition position) {


        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
          @Override
          public void onSnapshotReady(Bitmap bitmap) {

            clickView.setImageBitmap(bitmap);

            if (mapLoaded) {
              destroyMap();

            }

            // Set even when the map has not loaded yet, so the later onMapLoaded snapshot performs
            // the destroy.
            cameraChanged = true;

          }
        });

      }
    });

    // Add polylines to the map.
    // Polylines are useful to show a route or some other connection between points.
    googleMap.addPolyline(polylineOptions
            .color(getContext().getResources().getColor(R.color.primary)).width(4.0f)
    );


  }


  /**
   * Starts the map only while neither cameraChanged nor mapLoaded is set. The model is stored
   * either way, and it is what onClick puts into its event.
   */
  public void setHikingModel(StoryHikingModel hikingModel) {
    this.hikingModel = hikingModel;
    if (!cameraChanged && !mapLoaded) {
      initMap(null);
    }
  }

  /**
   * Pauses and destroys the MapView once. An exception is logged to Crashlytics instead of being
   * thrown, and mapDestroyed then stays false, so a later call tries again.
   */
  public void destroyMap() {

    try {

      if (mapDestroyed) {
        return;
      }

      if (mapView != null && !mapDestroyed) {
        mapView.onPause();
        mapView.onDestroy();
      }

      mapDestroyed = true;

    } catch (Exception ex) {
      FirebaseCrashlytics.getInstance().log("Error destroying the map.");
    }

  }


  /**
   * Runs the MapView's onCreate and onResume and requests the map asynchronously only while no
   * GoogleMap has been delivered; onMapReady follows. clickView's visibility and the click
   * listeners are set on every call, and clickView is hidden when Play services are unavailable.
   */
  public void initMap(Bundle bundle) {


    if (mapView != null) {
      if (googleMap == null) {
        mapView.onCreate(bundle);
        mapView.onResume();
        mapView.getMapAsync(this);
      }
    }


    if (!isPlayServicesAvailable()) {
      clickView.setVisibility(GONE);
    } else {
      clickView.setVisibility(VISIBLE);
    }


    clickView.setOnClickListener(this);

    if (fontView != null) {
      fontView.setOnClickListener(this);
    }


  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public void onClick(View v) {

    // Does nothing until onMapReady has supplied the map and it has a projection.
    if (googleMap == null || googleMap.getProjection() == null) {
      return;
    }

    // This local array shadows the location field; index 1 receives the view's top edge on screen.
    int[] location = new int[2];

    getLocationOnScreen(location);

    int scrY = location[1];

    int screenHeight = getResources().getDisplayMetrics().heightPixels;

    int screenWidth = getResources().getDisplayMetrics().widthPixels;

    // Pixels from the map's bottom edge to the bottom of the screen; negative when the map runs
    // off the screen.
    int bottomSpace = screenHeight - mapView.getHeight() - scrY;

    OpenHikingMapDetail event = new OpenHikingMapDetail();

    event.setBottomSpace(bottomSpace);

    event.setHikingModel(hikingModel);

    event.setTopOffset(scrY);

    event.setLaunchMap(true);

    int totalHeightToProcess = screenHeight;

    // Below API 21 the status bar height is added, and from 21 on it is subtracted, before
    // halving. Example: screen height 1920, status bar 72 and top at 600 on API 21 or later give
    // (1848 / 2) - 600 = 324.
    if (Build.VERSION.SDK_INT < 21) {
      totalHeightToProcess = totalHeightToProcess + (int)getResources().getDimension(R.dimen.status_bar_height);
    } else {
      totalHeightToProcess = totalHeightToProcess - (int)getResources().getDimension(R.dimen.status_bar_height);
    }

    int centerHeight = (totalHeightToProcess / 2) - scrY;

    // Subtracting scrY above turns a screen y into a y inside the map view, which is what
    // fromScreenLocation expects. Half the screen width serves as the x.
    event.setCenter(googleMap.getProjection()
            .fromScreenLocation(new Point(screenWidth / 2, centerHeight)));

    event.setZoom(googleMap.getCameraPosition().zoom);

    // Any subscriber to OpenHikingMapDetail on the default bus receives the route, center, zoom
    // and offsets.
    EventBus.getDefault().post(event);

  }

  @Override
  protected void onDetachedFromWindow() {

    super.onDetachedFromWindow();

  }

}
