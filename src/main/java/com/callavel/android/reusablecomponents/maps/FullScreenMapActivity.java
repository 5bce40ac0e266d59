/*
 * Shows a full-screen Google map of a hiking story: the first track segment is drawn as a
 * polyline, and each waypoint becomes a marker whose info window opens the linked story. Launch
 * extras, or saved state after re-creation, supply the story model, the camera target and zoom,
 * and the heights of the strips above and below the map. On open it asks over EventBus for a
 * screenshot and cuts those strips from the reply into two image views. Once the map is ready, it
 * slides those views off-screen. Back animates the camera to the opening position; when the camera
 * idles, the strips slide back and the activity finishes without a window transition.
 */
package com.callavel.android.reusablecomponents.maps;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.callavel.android.R;
import com.callavel.android.stories.card.storyhikingelevation.GPXModel;
import com.callavel.android.stories.card.storyhikingelevation.StoryHikingModel;
import com.callavel.android.stories.card.storyhikingelevation.TrekkingModel;
import com.callavel.android.stories.card.storyhikingelevation.TrekkingPoint;
import com.callavel.android.stories.card.storyhikingelevation.TrekkingPoints;
import com.callavel.android.stories.card.storyhikingelevation.WPTModel;
import com.callavel.android.stories.card.storytourandpoimap.RetrieveScreenShot;
import com.callavel.android.stories.card.storytourandpoimap.ScreenShot;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.utils.MapUtils;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.StatusBarUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.full_screen_map_view)
public class FullScreenMapActivity  extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Keys shared by the launch extras read in onCreate and the instance-state bundle written in
     * onSaveInstanceState, so both paths fill the same fields.
     */
    private static final String ARG_POI_MODEL = "storyHikingModel";
    private static final String ARG_TOP_MARGIN = "topMapMargin";
    private static final String ARG_BOTTOM_MARGIN = "bottomMapMargin";
    private static final String ARG_STATUS_BAR_ALPHA = "statusBarAlpha";
    private static final String ARG_SCREENSHOT = "screenShot";
    private static final String ARG_CENTER_VALUE = "centerCenter";
    private static final String ARG_ZOOM_LEVEL = "zoomLevel";
    private static final String ARG_FROM_STORY_DETAIL = "fromStoryDetail";

    /**
     * The subclass assigns these view fields from layout ids once the content view is set; until
     * then they are null.
     */
    @ViewById
    MapView mapView;

    @ViewById
    ImageView screenShotView;
    @ViewById
    ImageView topImageView;
    @ViewById
    ImageView bottomImageView;

    /**
     * Pixel heights of the screenshot strips above and below the map; splitScreenShot uses them
     * directly as bitmap row counts.
     */
    private int topMapMargin;
    private int bottomMapMargin;
    /**
     * Passed to StatusBarUtil when tinting the status bar; it is 1 when the launch intent has no
     * value.
     */
    private int statusBarAlpha;
    private StoryHikingModel storyHikingModel;
    private Bitmap screenShot;

    /**
     * Camera target and zoom for the opening moveCamera, and through cameraUpdate for the camera
     * animation on back.
     */
    private LatLng centerPoint;
    private float zoomLevel;

    /**
     * Only when true does the map try to show the user's location.
     */
    private boolean fromStoryDetail = false;

    private GoogleMap googleMap;

    /**
     * Runs after the views are bound. The screenshot request is posted here, after onCreate has
     * registered this activity on EventBus, so a ScreenShot reply can reach receiveScreenShot.
     * MapView needs its host to forward lifecycle calls, so onCreate and onResume are called by
     * hand before requesting the map. The googleMap null check keeps a later rebinding from
     * starting a second request.
     */
    @AfterViews
    public void initViews(){

        EventBus.getDefault().post(new RetrieveScreenShot());
        StatusBarUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.primaryDark), statusBarAlpha);

        if(mapView != null && googleMap == null){
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(this);
        }

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mapView.getLayoutParams();

    }

    // Cuts the parts of the screenshot above and below the map into the two sliding image views
    private void splitScreenShot(Bitmap bitmap){

        // The top strip is rows 0 to topMapMargin-1 and the bottom strip is the last
        // bottomMapMargin rows. For example, a 1080x1920 bitmap with margins 300 and 200 gives
        // rows 0-299 and 1720-1919. Bitmap.createBitmap throws if a margin is zero or taller than
        // the bitmap, and receiveScreenShot catches that.
        Bitmap topBitmap = Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                topMapMargin);
        Bitmap bottomBitmap = Bitmap.createBitmap(bitmap,
                0,
                bitmap.getHeight()- bottomMapMargin,
                bitmap.getWidth(),
                bottomMapMargin);

        topImageView.setImageBitmap(topBitmap);
        bottomImageView.setImageBitmap(bottomBitmap);
    }

    /**
     * Builds the overlays, moves the camera and starts the reveal animation; storyHikingModel must
     * already be non-null here, because it is read without a check.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        PolylineOptions polylineOptions = new PolylineOptions();

        GPXModel gpxModel = storyHikingModel.getGpx();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // With no GPX data the map gets no track or markers, but it is still positioned and
        // revealed.
        if (gpxModel != null) {
            TrekkingModel trkModel = gpxModel.getTrk();
            if (trkModel != null) {
                ArrayList<TrekkingPoints> routePointsList = trkModel.getTrkseg();
                if (routePointsList != null && routePointsList.size() > 0) {
                    // Only the first track segment is drawn; each of its points is also added to
                    // the bounds builder.
                    ArrayList<TrekkingPoint> trkpt = routePointsList.get(0).getTrkpt();
                    if (trkpt != null && trkpt.size() > 0) {
                        for (TrekkingPoint segment : trkpt) {
                            LatLng latLng = new LatLng(segment.getLat(), segment.getLon());
                            polylineOptions.add(latLng);
                            builder.include(latLng);
                        }
                    }
                }
            }

            // print all waypoints
            ArrayList<WPTModel> wptModels = gpxModel.getWpt();
            if(wptModels != null && wptModels.size() > 0) {
                int pin = 0;
                for (WPTModel wptModel : wptModels) {
                    LatLng latLng = new LatLng(wptModel.getLat(), wptModel.getLon());
                    Bitmap bitmap = MapUtils.createMarker("" + ScaleGloballyUtil.fromHtml(getResources()
                                    .getString(R.string.SGspace)),
                            this,
                            getResources().getColor(R.color.action),
                            true,
                            false);

                        // The waypoint link becomes the marker tag; the info-window listener below
                        // casts it to String as a story id, so a marker with a null link does
                        // nothing when tapped.
                        googleMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(wptModel.getName())
                                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
                                .setTag(wptModel.getLink());
                    if(pin == 0) {
                        wptModel.getName();
                    }
                    builder.include(latLng);
                    pin++;
                }
            }
        }

        // My-location is turned on only for launches from a story detail and only if fine or
        // coarse location permission is already granted; no permission is requested here.
        if(fromStoryDetail) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
            }
        }

        // Kept in a field so onBackPressed can animate back to this same view; a launch without a
        // zoom extra opens at level 12 around centerPoint.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(centerPoint, zoomLevel);

        this.googleMap.moveCamera(cameraUpdate);

        this.googleMap.addPolyline(polylineOptions.color(ContextCompat.getColor(this, R.color.primary)).width(4));

        // The idle listener fires on every camera stop but closes the screen only after back was
        // pressed, that is, once the animateCamera from onBackPressed settles.
        this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                if (backPressed) {
                    animateClose();
                }
            }
        });

        // Moves the top strip up by its own full height, from 0 to -1 relative to itself, over
        // 1000 ms; fillAfter keeps it off-screen afterwards so the map stays visible.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,
                (float) 0,
                Animation.ABSOLUTE,
                (float) 0,
                Animation.RELATIVE_TO_SELF,
                (float) 0,
                Animation.RELATIVE_TO_SELF,
                (float) -1);

        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new LinearInterpolator());
        topImageView.startAnimation(translateAnimation);

        // Mirror of the top animation: the bottom strip moves down by its own height.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(
                Animation.ABSOLUTE,
                (float) 0,
                Animation.ABSOLUTE,
                (float) 0,
                Animation.RELATIVE_TO_SELF,
                (float) 0,
                Animation.RELATIVE_TO_SELF,
                (float) 1);

        translateAnimation2.setDuration(1000);
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        bottomImageView.startAnimation(translateAnimation2);

        // When the reveal ends, top padding of marginBig is added, which shifts the map's controls
        // and camera framing below that margin; onBackPressed removes it again.
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                int margin = getResources().getDimensionPixelSize(R.dimen.marginBig);
                googleMap.setPadding(
                       0,
                       margin,
                       0,
                       0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){
            @Override
            public void onInfoWindowClick(Marker marker) {
                if(marker.getTag() != null) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the story screen is started from
                    // the application context rather than from this activity.
                    StoryDetailsActivity_.intent(getApplicationContext())
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .storyId((String) marker.getTag())
                            .start();
                }
            }
        });
    }

    /**
     * Reverse of the reveal: both strips slide from off-screen back into place, covering the map.
     * When the bottom one ends, the activity finishes with no exit transition, so the strips are
     * the last frame shown.
     */
    private void animateClose(){
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,
                (float) 0,
                Animation.ABSOLUTE,
                (float) 0,
                Animation.RELATIVE_TO_SELF,
                (float) -1,
                Animation.RELATIVE_TO_SELF,
                (float) 0);

        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new LinearInterpolator());
        topImageView.startAnimation(translateAnimation);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(
                Animation.ABSOLUTE,
                (float) 0,
                Animation.ABSOLUTE,
                (float) 0,
                Animation.RELATIVE_TO_SELF,
                (float) 1,
                Animation.RELATIVE_TO_SELF,
                (float) 0);
        translateAnimation2.setDuration(1000);
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setInterpolator(new LinearInterpolator());
        bottomImageView.startAnimation(translateAnimation2);

        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /**
     * Set in onMapReady and null until then; onBackPressed replays it.
     */
    CameraUpdate cameraUpdate;
    /**
     * Set by onBackPressed and read by the camera-idle listener to decide whether to close.
     */
    private boolean backPressed = false;

    // Moves the camera back; the activity closes once the camera is idle
    @Override
    public void onBackPressed() {
        // The super call is skipped, so back never finishes directly; closing waits for the camera
        // to go idle. If the map is not ready yet, only the flag is set, and closing waits for a
        // camera idle after onMapReady installs the listener.
        backPressed = true;
        if(googleMap != null) {
            int margin = getResources().getDimensionPixelSize(R.dimen.marginBig);
            // Padding goes back to zero so the camera returns to the framing of the opening
            // moveCamera, which ran before any padding was set.
            googleMap.setPadding(
                    0,
                    0,
                    0,
                    0);
            googleMap.animateCamera(cameraUpdate);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusBarAlphaVal = Math.round(getResources().getDimension(R.dimen.status_bar_margin));
        // Registration happens before the views are bound, so the reply to the request posted in
        // initViews is not missed; onStop unregisters.
        EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            storyHikingModel = savedInstanceState.getParcelable(ARG_POI_MODEL);
            topMapMargin = savedInstanceState.getInt(ARG_TOP_MARGIN);
            fromStoryDetail = savedInstanceState.getBoolean(ARG_FROM_STORY_DETAIL);
            centerPoint = savedInstanceState.getParcelable(ARG_CENTER_VALUE);
            zoomLevel = savedInstanceState.getFloat(ARG_ZOOM_LEVEL);
            bottomMapMargin = savedInstanceState.getInt(ARG_BOTTOM_MARGIN);
            statusBarAlpha = savedInstanceState.getInt(ARG_STATUS_BAR_ALPHA);
            screenShot = savedInstanceState.getParcelable(ARG_SCREENSHOT);

            // screenShotView is assigned only when the subclass sets the content view after this
            // method, so the check prevents a null dereference at this point.
            if (screenShot != null && screenShotView != null) {
                screenShotView.setImageBitmap(screenShot);
            }
        }
        else {
            storyHikingModel = getIntent().getParcelableExtra(ARG_POI_MODEL);
            topMapMargin = getIntent().getIntExtra(ARG_TOP_MARGIN, 0);
            fromStoryDetail = getIntent().getBooleanExtra(ARG_FROM_STORY_DETAIL, false);
            bottomMapMargin = getIntent().getIntExtra(ARG_BOTTOM_MARGIN, 0);
            // Values when extras are absent: margins 0, status bar alpha 1, zoom 12; the model and
            // center point stay null.
            statusBarAlpha = getIntent().getIntExtra(ARG_STATUS_BAR_ALPHA, 1);
            centerPoint = getIntent().getParcelableExtra(ARG_CENTER_VALUE);
            zoomLevel =  getIntent().getFloatExtra(ARG_ZOOM_LEVEL, 12);

            // Below API 21 the top margin is reduced by the status bar height. The saved-state
            // branch skips this, because the stored value already has the reduction applied.
            if(Build.VERSION.SDK_INT < 21){
                topMapMargin -= (int) getResources().getDimension(R.dimen.status_bar_height);
            }
        }

        // Zero disables the window's enter and exit animations, so only the strip animations are
        // seen.
        getWindow().setWindowAnimations(0);
    }

    @Override
    public void onPause(){
        super.onPause();
        // MapView only tracks the activity lifecycle through these forwarded calls.
        mapView.onPause();
    }


    @Override
    public void onResume(){
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(ARG_POI_MODEL, storyHikingModel);
        outState.putInt(ARG_TOP_MARGIN, topMapMargin);
        outState.putInt(ARG_BOTTOM_MARGIN, bottomMapMargin);
        outState.putInt(ARG_STATUS_BAR_ALPHA, statusBarAlpha);
        outState.putParcelable(ARG_SCREENSHOT, screenShot);
        outState.putParcelable(ARG_CENTER_VALUE, centerPoint);
        outState.putFloat(ARG_ZOOM_LEVEL, zoomLevel);
        outState.putBoolean(ARG_FROM_STORY_DETAIL, fromStoryDetail);

    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy(){
        // The MapView is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives the reply to RetrieveScreenShot on the main thread, shows the whole bitmap and
     * splits it into the sliding strips. Any exception, such as a strip size the bitmap cannot
     * supply, is printed and leaves both strips without an image, since they are set only after
     * both cuts succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveScreenShot(ScreenShot screenShot) {
        Bitmap tempScreenShot = screenShot.getBitmap();
        try {
            screenShotView.setImageBitmap(tempScreenShot);
            splitScreenShot(tempScreenShot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
