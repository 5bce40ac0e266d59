/*
 * Shows stories as clustered pins on a Google map, with a horizontal list underneath of the
 * stories near the current view. Incoming batches go through reloadStories or addStories, which
 * merge them into stories by title and fit the camera to them. fillClusters then turns each story
 * into a ClusterPoint for the cluster manager. Camera changes compute the visible stories off the
 * UI thread and hand them to showBottomList. Tapping a pin or a list item marks the story, swaps
 * the pin to its active icon and centres the camera. UI-thread callbacks and @Background methods
 * share the story lists, the cluster points and several flags, and the cluster manager exists only
 * after onMapReady.
 */
package com.callavel.android.maplist.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.maplist.MapListWrapper;
import com.callavel.android.maplist.MapListWrapperFragment;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.cache.CallavelLruCache;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.NeedLocationEvent;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.utils.MapUtils;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.map_fragment)
public class HybridMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    /**
     * Starting camera target, set from outside or restored in onCreate. It seeds lastListCenter in
     * setupViews and lastCenter in onMapReady, and is the fallback view when a batch has no
     * stories.
     */
    public LatLng firstCenter;
    @ViewById
    public ProgressBar progressBar;

    public int zoomLevel;
    /**
     * Both start at MapListWrapper.defaultLimit. onCameraChange then keeps zoomLevel at the screen
     * diagonal in kilometres, never below 20, and lastZoomLevel at the value of the last search.
     */
    public int lastZoomLevel = zoomLevel = MapListWrapper.defaultLimit;

    @ViewById
    public RecyclerView recyclerView;
    @ViewById
    public MapView mapView;
    @Bean
    public MapRecyclerViewAdapter adapter;

    @Bean
    AccommodationService accommodationService;
    @Bean
    CallavelLruCache storyCache;

    /**
     * Every story received so far, with titles kept unique case-insensitively by addStories. It is
     * the source for the pins and for the visible-story scan.
     */
    private ArrayList<MiniStory> stories = new ArrayList<>();
    /**
     * Stories currently in the bottom list. showBottomList replaces the whole list, and
     * adapter.setStories hands that same list to the adapter.
     */
    private ArrayList<MiniStory> bottomStories = new ArrayList<>();
    /**
     * One point per story placed on the map. findClusterPoint matches points to stories by object
     * identity, while fillClusters matches them by title.
     */
    private List<ClusterPoint> clusterPoints = new ArrayList<>();
    /**
     * Map centre at the last search request; a search needs it to be non-null.
     */
    private LatLng lastCenter;
    /**
     * Map centre when the bottom list was last refreshed; camera moves are measured from here.
     */
    private LatLng lastListCenter;
    private LruCache<String, BitmapDescriptor> bitmapCache;
    private GoogleMap googleMap;
    /**
     * Set just before the code itself animates the camera to a selection, so the next
     * onCameraChange neither reloads nor relists, then clears it.
     */
    private boolean ignoreCameraMove = false;
    /**
     * When true, the next onCameraChange refills the clusters and relists, then clears it.
     */
    private boolean needsRefresh = true;
    private RecyclerView.LayoutManager layoutManager;
    private boolean firstStart = true;
    private boolean satelliteEnabled = false;
    private ClusterManager<ClusterPoint> clusterManager;
    private OwnIconRendered iconRenderer;
    /**
     * Point whose pin currently shows the active icon, or null.
     */
    private ClusterPoint selectedPoint;
    /**
     * listUpdateCount and projectionActive together let a newer updateBottomList, or a selection,
     * stop the story loop of a pass already running in visibleStories: each counts up while a pass
     * runs, and a pass stops once the count differs from the one it started with.
     */
    private volatile int listUpdateCount = 0;
    private boolean projectionActive = false;


    /**
     * Haversine great-circle distance on a sphere of radius 6371000 m. For example, one degree of
     * latitude with equal longitudes gives c = 0.0174533 rad, so the result is about 111195 m.
     */
    public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float dist = (float) (earthRadius * c);

        return dist;
    }

    public static float distanceBetween(LatLng from, LatLng to) {
        return distanceMeters(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * Looks the title up case-insensitively, first in the bottom list and then among all stories.
     * A story found only in all stories is appended to the bottom list so it can be shown and
     * marked. Returns null when no title matches, leaving the list untouched.
     */
    private MiniStory selectStory(String selectedTitle) {
        //Change list if needed
        boolean selected = false;
        MiniStory selectedStorySimple = null;
        for (final MiniStory story : bottomStories) {
            if (story.getTitle().equalsIgnoreCase(selectedTitle)) {
                int pos = bottomStories.indexOf(story);
                markStoryAt(pos);
                recyclerView.smoothScrollToPosition(pos);
                selected = true;
                selectedStorySimple = story;
                break;
            }
        }
        if (!selected) {
            for (final MiniStory story : stories) {
                if (story.getTitle().equalsIgnoreCase(selectedTitle)) {
                    if (projectionActive) {
                        // A pass running in visibleStories would otherwise replace the bottom list
                        // and lose the appended story; changing the count makes that pass return
                        // empty, which showBottomList is never given.
                        listUpdateCount++;
                    }
                    bottomStories.add(story);
                    int pos = bottomStories.indexOf(story);
                    markStoryAt(pos);
                    recyclerView.smoothScrollToPosition(pos);
                    selected = true;
                    selectedStorySimple = story;
                    break;
                }
            }
        }

        return selectedStorySimple;
    }

    /**
     * Compares by reference, so only the same MiniStory instance a point was built from matches.
     * Returns null when none does.
     */
    private ClusterPoint findClusterPoint(MiniStory story) {
        ClusterPoint selectedClusterPoint = null;
        synchronized (clusterPoints) {
            for (ClusterPoint clusterPoint : clusterPoints) {
                if (clusterPoint.getStory() == story) {
                    selectedClusterPoint = clusterPoint;
                    break;
                }
            }
        }

        return selectedClusterPoint;
    }

    /**
     * Returns the stories whose coordinates fall inside the current view widened on every side.
     * Each story's latitude and longitude strings must parse as doubles. The result is empty when
     * a newer pass or a selection changed listUpdateCount.
     */
    private ArrayList<MiniStory> visibleStories(Projection proj) {
        ArrayList<MiniStory> tmpVisible = new ArrayList<>();

        // Uses the size of the whole display, not of the map view.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        final int listUpdate = listUpdateCount;
        projectionActive = true;

        // The loop walks a snapshot, so appends made to stories by addStories meanwhile do not
        // change what this pass iterates.
        ArrayList<MiniStory> storiesCopy = new ArrayList<>();
        if (stories != null) {
            storiesCopy.addAll(stories);
        }
        for (MiniStory story : storiesCopy) {
            // Counted up by a newer list update or a selection made meanwhile. The partial result
            // is dropped, so the list that replaced it stays.
            if (listUpdateCount != listUpdate) {
                tmpVisible.clear();
                break;
            }
            //Screen bounds expanded by 20% on each side
            LatLng topLeft = proj.fromScreenLocation(new Point(-(int) (screenWidth * 0.2), (int) (screenHeight * 1.2)));
            LatLng bottomRight = proj.fromScreenLocation(new Point((int) (screenWidth * 1.2), (int) (screenHeight * -0.2)));
            // LatLngBounds rejects a south-west corner north of its north-east corner with an
            // IllegalArgumentException; this check skips the story instead.
            if (topLeft.latitude < bottomRight.latitude) {
                LatLngBounds bounds = new LatLngBounds(topLeft, bottomRight);
                LatLng storyLatLng = new LatLng(Double.parseDouble(story.getLatitude()), Double.parseDouble(story.getLongitude()));
                if (bounds.contains(storyLatLng)) {
                    tmpVisible.add(story);
                }
            }
        }
        projectionActive = false;

        return tmpVisible;
    }

    //Takes integer position as parameter and marks story as well as returns it
    private MiniStory markStoryAt(int position) {
        // Every mark is cleared first, so at most one story is marked. An out-of-range position
        // such as -1 or the list size returns null with nothing marked.
        for (MiniStory story : bottomStories) {
            story.setMarked(false);
        }
        MiniStory markedStory = null;
        if (bottomStories.size() > position && position >= 0) {
            bottomStories.get(position).setMarked(true);
            markedStory = bottomStories.get(position);
        }
        // The adapter is notified here, so callers must be on the UI thread, as the click handlers
        // are.
        adapter.notifyDataSetChanged();

        return markedStory;
    }

    //Updates the selected map pin
    private void updateMarkerIcon(Marker selectedMarker, ClusterPoint selectedClusterPoint, final MiniStory selectedStory) {
        //Reset old selection
        if (selectedPoint != null && iconRenderer != null && iconRenderer.getMarker(selectedPoint) != null) {
            // Puts back the inactive icon with anchor (0.5, 0.6), the same anchor the renderer
            // uses for unselected points.
            BitmapDescriptor tmpBitmap = getIconDescriptor(""+ScaleGloballyUtil.fromHtml(selectedPoint.getIconCode()), false);
            Marker tmpMark = iconRenderer.getMarker(selectedPoint);
            tmpMark.setIcon(tmpBitmap);
            tmpMark.setAnchor(0.5f, 0.6f);
            // Stored as well, so the next rendering of the point keeps the inactive icon.
            selectedPoint.setIcon(tmpBitmap);
            selectedPoint.setSelected(false);
        }
        //Select new item
        BitmapDescriptor iconBitmap;
        // The active icon is built from the first main category's picto, prefixed with "&#x" and
        // lowercased, or from the SGinspiration string when the story has no categories.
        if (selectedStory != null && selectedStory.getMainCategories() != null && selectedStory.getMainCategories().size() > 0) {
            String tmpTitle = "&#x"+ selectedStory.getMainCategories().get(0).getPicto().toLowerCase();
            iconBitmap = getIconDescriptor(""+ScaleGloballyUtil.fromHtml(tmpTitle), true);
        }
        else {
            iconBitmap = getIconDescriptor(""+ScaleGloballyUtil.fromHtml(getResources().getString(R.string.SGinspiration)), true);
        }
        if (selectedMarker != null) {
            // Z-index 5 draws the tapped pin above its neighbours. Anchor (0.5, 1.0) puts the
            // bottom centre of the icon on the position.
            selectedMarker.setZIndex(5.0f);
            selectedMarker.setAnchor(0.5f, 1.0f);
            selectedMarker.setIcon(iconBitmap);
        }
        else if (selectedClusterPoint != null) {
            Marker tmpClusterMark = iconRenderer.getMarker(selectedClusterPoint);
            if (tmpClusterMark != null) {
                tmpClusterMark.setAnchor(0.5f, 1.0f);
                tmpClusterMark.setIcon(iconBitmap);
            }
            else {
                // The point has no marker of its own, for example while it sits inside a drawn
                // cluster. The renderer hook runs on throwaway options and stores an icon on the
                // point only if it had none.
                iconRenderer.onBeforeClusterItemRendered(selectedClusterPoint, new MarkerOptions());
            }
        }
        //Activate selected marker state
        selectedPoint = findClusterPoint(selectedStory);
        if (selectedPoint != null) {
            selectedPoint.setSelected(true);
        }
    }

    /**
     * Needs googleMap to be set, so it runs from onMapReady. The subclass adds list updates and
     * reloads on camera moves, and story selection on marker taps.
     */
    private void setupClusterManager() {
        clusterManager = new ClusterManager<ClusterPoint>(getContext(), googleMap) {
            @Override
            public void onCameraChange(CameraPosition pos) {
                super.onCameraChange(pos);
                //Fires when the camera moves or zooms the map
                if (isAdded()) {
                    LatLng mapCenterLatLng = googleMap.getCameraPosition().target;
                    // Distance in metres between the top-left and bottom-right corners of the map
                    // view, i.e. the diagonal of the visible area.
                    Float distanceToZoomLimit = distanceBetween(googleMap.getProjection().fromScreenLocation(new Point(0,0)), googleMap.getProjection().fromScreenLocation(new Point(mapView.getWidth(), mapView.getHeight())));
                    String cameraChangeString = " "+distanceToZoomLimit.floatValue();

                    // A 50000 m diagonal gives 50. An 8000 m diagonal gives 8, which the floor
                    // raises to 20.
                    zoomLevel = Math.max(distanceToZoomLimit.intValue() / 1000, 20);
                    cameraChangeString += " "+zoomLevel;
                    if (lastListCenter != null) {
                        float cameraDistance = distanceBetween(mapCenterLatLng, lastListCenter);
                        cameraChangeString += " "+cameraDistance;

                        // For a 50000 m diagonal, the camera must have moved more than 10000 m
                        // from lastListCenter. A move caused by a selection is ignored once.
                        if (!ignoreCameraMove && cameraDistance > distanceToZoomLimit/5) {
                            // Fragment Needs update
                            if (lastCenter != null && (distanceBetween(mapCenterLatLng, lastCenter) > distanceToZoomLimit || zoomLevel > lastZoomLevel*1.2 || zoomLevel*1.2 < lastZoomLevel))
                            {
                                //Load fresh stories
                                ((MapListWrapperFragment)getParentFragment()).search(mapCenterLatLng.latitude, mapCenterLatLng.longitude, zoomLevel, null, null);
                                showProgress();
                                lastCenter = mapCenterLatLng;
                                lastZoomLevel = zoomLevel;
                            }

                            //Update bottom list
                            showProgress();
                            lastListCenter = mapCenterLatLng;
                            updateBottomList(googleMap.getProjection());

                            // Redraws the pins and clusters for the new camera position.
                            clusterManager.cluster();
                        }
                    }
                    else
                    {
                        // The first camera change with no list centre only records where the list
                        // was taken from.
                        lastListCenter = mapCenterLatLng;
                    }

                    // Set after a reset, a restore or the first map load. The refill skips stories
                    // whose title already has a point.
                    if (needsRefresh) {
                        fillClusters();
                        updateBottomList(googleMap.getProjection());

                        needsRefresh = false;
                    }

                    ignoreCameraMove = false;
                }
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker on the map lands here, including the home marker. A title matching
                // no story leaves the list and icons unchanged but still centres the camera.
                String markerTitle = marker.getTitle();
                MiniStory selectedStory = selectStory(markerTitle);

                ignoreCameraMove = true;
                // Moves to the tapped marker while keeping the current zoom.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), googleMap.getCameraPosition().zoom));

                if (selectedStory != null) {
                    updateMarkerIcon(marker, null, selectedStory);
                }
                // Returning true tells the map the tap was handled, so its default marker
                // behaviour does not run.
                return true;
            }
        };
        // The cluster manager is the camera listener, so the overridden onCameraChange runs on
        // every camera change.
        googleMap.setOnCameraChangeListener(clusterManager);

        iconRenderer = new OwnIconRendered(getContext(), googleMap, clusterManager);
        clusterManager.setRenderer(iconRenderer);
    }

    /**
     * The first descriptor stored under a name stays; later ones for the same name are dropped.
     */
    public void cacheIcon(String name, BitmapDescriptor descriptor) {
        if (getCachedIcon(name) == null) {
            bitmapCache.put(name, descriptor);
        }
    }

    @Background
    public void fillClusters() {
        // Runs on a background thread. It builds a point for each story in a snapshot of stories
        // and adds it to the cluster manager. It skips stories whose title already has a point and
        // the story of the current accommodation.
        List synchronizedPoints = Collections.synchronizedList(clusterPoints);
        // Held on the list itself, as findClusterPoint does, so a lookup waits for the fill.
        synchronized (clusterPoints) {
            if (googleMap != null) {
                long startTime = System.currentTimeMillis();
                ArrayList<MiniStory> storiesCopy = new ArrayList<>();
                if (stories != null) {
                    storiesCopy.addAll(stories);
                }
                String homeStoryId = "";
                if (accommodationService.findCurrentAccommodation() != null) {
                    homeStoryId = accommodationService.findCurrentAccommodation().getStoryId();
                }
                for (MiniStory story : storiesCopy) {
                    // Stops as soon as the fragment is detached, since getResources would fail.
                    if (!isAdded()) {break;}
                    boolean alreadyInAutoCluster = false;
                    ArrayList<ClusterPoint> autoClusterCopy = new ArrayList<>();
                    autoClusterCopy.addAll(synchronizedPoints);
                    for (ClusterPoint point : autoClusterCopy) {
                        if (point != null && point.getTitle() != null && story.getTitle() !=  null && point.getTitle().equalsIgnoreCase(story.getTitle())) {
                            alreadyInAutoCluster = true;
                            break;
                        }
                    }
                    if (!alreadyInAutoCluster && !story.getStoryId().equalsIgnoreCase(homeStoryId) && isAdded()) {
                        ClusterPoint point = new ClusterPoint(Double.parseDouble(story.getLatitude()),Double.parseDouble(story.getLongitude()));
                        if (story.getMainCategories() != null && story.getMainCategories().size() > 0) {
                            // The icon code is the lowercased picto of the first main category,
                            // prefixed with "&#x". Without categories it is the SGinspiration
                            // string.
                            point.setIconCode("&#x" + story.getMainCategories().get(0).getPicto().toLowerCase());
                        } else {
                            point.setIconCode(getResources().getString(R.string.SGinspiration));
                        }
                        point.setTitle(story.getTitle());
                        point.setStory(story);
                        synchronizedPoints.add(point);
                        // Added items appear on screen only after the cluster() call that
                        // hideProgress posts to the UI thread.
                        clusterManager.addItem(point);
                    }
                }
                long totalTime = System.currentTimeMillis() - startTime;
                String debugString = "Filling the clusters took: "+totalTime+"ms, ";
            }
            hideProgress();
        }
    }

    //Adds stories to internal representation of all stories, important for updateBottomList()
    @Background
    public void addStories(ArrayList<MiniStory> mapStories, boolean animate, boolean instantAnimate) {
        // Runs in the background. It adds each incoming story whose title, ignoring case, is not
        // already among the stories present before this call. Two entries with the same title in
        // one batch are therefore both added.
        showProgress();
        ArrayList<MiniStory> storiesCopy = new ArrayList<>();
        if (stories == null) {
            stories = new ArrayList<>();
        }
        storiesCopy.addAll(stories);
        for (MiniStory story : mapStories) {
            boolean inList = false;
            for (MiniStory j : storiesCopy) {
                if (j.getTitle().equalsIgnoreCase(story.getTitle())) {
                    inList = true;
                    break;
                }
            }
            if (!inList) {
                stories.add(story);
            }
        }

        // Fits the camera to the incoming batch only, not to all merged stories.
        fitCameraToStories(mapStories, animate, instantAnimate);
    }

    /**
     * The id lets reloadStories cancel pending or running updates. An empty result keeps the list
     * already shown, since only a non-empty one reaches showBottomList.
     */
    @Background(id = "updateBottomList")
    public void updateBottomList(Projection mapDimensions) {
        // Another run is inside visibleStories. The count makes that run stop early.
        if (projectionActive) {
            listUpdateCount++;
            //Let the other update be cancelled
        }

        ArrayList<MiniStory> visibleStories = visibleStories(mapDimensions);
        if (visibleStories.size() > 0) {
            showBottomList(visibleStories);
        }
    }

    /**
     * Returns the cached descriptor when present. Otherwise it draws a marker with MapUtils in the
     * wlPrimary colour, round-trips it through PNG bytes into a newly decoded Bitmap, builds a
     * descriptor from that bitmap and caches it.
     */
    public BitmapDescriptor getIconDescriptor(String text, boolean active) {
        BitmapDescriptor iconDescriptor;
        // Icons are cached per text under the text followed by "true" or "false".
        if (active) {
            iconDescriptor = getCachedIcon(text+active);
        }
        else {
            iconDescriptor = getCachedIcon(text+active);
        }
        if (iconDescriptor != null) {
            return iconDescriptor;
        }

        Bitmap icon = MapUtils.createMarker(text, getContext(), ContextCompat.getColor(getContext(),R.color.wlPrimary), active, true);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, stream); //quality 100 <-> 0
        Bitmap decodedByte = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));

        iconDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(decodedByte);
        if (active) {
            cacheIcon(text+active, iconDescriptor);
        }
        else {
            cacheIcon(text+active, iconDescriptor);
        }

        return iconDescriptor;
    }

    /**
     * bitmapCache is created in onCreate, so this must not run before it.
     */
    public BitmapDescriptor getCachedIcon(String name) {
        return bitmapCache.get(name);
    }

    /**
     * The snapshot arrives asynchronously and reaches the parent's filter only if the fragment is
     * still added. Does nothing before the map is ready.
     */
    public void takeSnapshot() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                if (isAdded()) {
                    MapListWrapperFragment listWrapper = ((MapListWrapperFragment)getParentFragment());
                    if (listWrapper != null) {
                        listWrapper.showFilter(snapshot);
                    }
                }
            }
        };
        if (googleMap != null) {
            googleMap.snapshot(callback);
        }
    }


    /**
     * Empties every list and marks the next camera change for a refill. Needs onMapReady to have
     * created clusterManager.
     */
    public void resetStories() {
        stories = new ArrayList<>();
        bottomStories = new ArrayList<>();
        clusterPoints = new ArrayList<>();
        needsRefresh = true;
        clusterManager.clearItems();
        if (googleMap != null) {
            // This removes every marker on the map, including the home marker added in onMapReady.
            googleMap.clear();
        }
    }

    /**
     * Posted to the UI thread, so background methods can call it.
     */
    @UiThread
    public void showProgress() {
        if (progressBar != null) {
            progressBar.animate();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the pins from the items the cluster manager holds now, e.g. after resetStories
     * removed them all. Does nothing before onMapReady.
     */
    public void refreshMap() {
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    /**
     * Both map type setters do nothing before onMapReady and keep satelliteEnabled in step for
     * toggleMapType.
     */
    public void enableSatellite() {
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            satelliteEnabled = true;
        }
    }

    public void disableSatellite() {
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            satelliteEnabled = false;
        }
    }

    /**
     * Switches between terrain and satellite. It needs googleMap to be set.
     */
    public void toggleMapType() {
        if (satelliteEnabled) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
        satelliteEnabled = !satelliteEnabled;
    }

    /**
     * Besides hiding the spinner, this clusters, which is how pins added by fillClusters get
     * drawn.
     */
    @UiThread
    public void hideProgress() {
        if (clusterManager != null) {
            clusterManager.cluster();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces bottomStories with the given list and shows the list, or hides it when empty. Does
     * nothing when the fragment is detached.
     */
    @UiThread
    public void showBottomList(ArrayList<MiniStory> stories) {
        if (isAdded()) {
            bottomStories = stories;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                if (bottomStories.size() > 0) {
                    adapter.setStories(bottomStories);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void reloadStories(ArrayList<MiniStory> mapStories, boolean animate, boolean instantAnimate) {
        showProgress();
        // Drops bottom-list updates still queued or running, interrupting them if needed, before
        // the new batch is merged.
        BackgroundExecutor.cancelAll("updateBottomList", true);
        addStories(mapStories, animate, instantAnimate);
    }

    /**
     * Fits the camera to a batch and, unless told to animate, fills pins and the list at once.
     * Without a map it asks for one; onMapReady then marks the restored stories for a refill.
     */
    @UiThread
    public void fitCameraToStories(ArrayList<MiniStory> mapStories, boolean animate, boolean instantAnimate) {
        if (isAdded()) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            //Rendering
            if (googleMap != null) {
                //Add all current stories to bounds
                int storyCount = 0;
                MiniStory includedStory = null;
                String homeStoryId = "";
                if (accommodationService.findCurrentAccommodation() != null) {
                    homeStoryId = accommodationService.findCurrentAccommodation().getStoryId();
                }
                for (MiniStory story : mapStories) {
                    //Adds stories to bounds
                    if (story.getLatitude().equalsIgnoreCase("0.0") && (story.getLongitude().equalsIgnoreCase("0.0") || homeStoryId.equalsIgnoreCase(story.getStoryId()))) {
                        //Skip stories at latitude 0.0 without longitude or being the home story
                    } else {
                        storyCount++;
                        includedStory = story;
                        boundsBuilder.include(new ClusterPoint(Double.parseDouble(story.getLatitude()), Double.parseDouble(story.getLongitude())).getPosition());
                    }
                }
                // With animate, the camera jumps to firstCenter at zoom 15. firstCenter is also
                // added to the bounds used for two or more stories.
                if (animate && firstCenter != null) {
                    //Include the first center in the bounds
                    boundsBuilder.include(firstCenter);
                    //Jump to the first center before zooming to the stories
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstCenter, 15f));
                }
                //Zoom to all the markers
                if (mapStories.size() > 0) {
                    // With a single included story the camera centres on it at zoom 14, with none on
                    // the first entry. Two or more included stories use bounds with 15 px padding,
                    // so build() always has points.
                    MiniStory centredStory = storyCount == 1 ? includedStory : mapStories.get(0);
                    CameraUpdate animationCall = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(centredStory.getLatitude()), Double.parseDouble(centredStory.getLongitude())),14f);
                    if (storyCount > 1) {
                        animationCall = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 15);
                    }
                    // instantAnimate only moves the camera; the resulting camera change fills the
                    // list. Otherwise the pins and the list are filled for the current view
                    // without moving.
                    if (instantAnimate) {
                        googleMap.animateCamera(animationCall);
                    } else {
                        fillClusters();
                        try {
                            // An IllegalArgumentException from the projection calls skips the list
                            // update; needsRefresh is still cleared afterwards.
                            Projection proj = googleMap.getProjection();
                            proj.fromScreenLocation(new Point(0,0));
                            updateBottomList(googleMap.getProjection());
                        } catch (IllegalArgumentException ex) {
                        }
                        needsRefresh = false;
                    }
                    // Only the instantAnimate path can still need a refill here.
                    if (needsRefresh) {
                        fillClusters();
                    }
                } else {
                    //No stories to show in this latlng bounds
                    if (firstCenter != null) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstCenter, 15f));
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Shown above the bottom list: the offset is the list's height plus 100 px.
                    Toast toast = Toast.makeText(getContext(), R.string.map_no_stories, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, getContext().getResources().getDimensionPixelSize(R.dimen.map_list_recycler_view_height) + 100);
                    toast.show();
                }
            } else {
                mapView.getMapAsync(this);
            }
        }
    }

    /**
     * Runs once the views are injected. MapView needs its lifecycle calls forwarded, so onCreate
     * comes first and the map is requested asynchronously.
     */
    @AfterViews
    public void setupViews() {
        showProgress();
        mapView.onCreate(null);
        // The first camera change then measures moves from firstCenter; when firstCenter is null
        // that change only records the centre.
        lastListCenter = firstCenter;
        mapView.getMapAsync(this);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setStories(bottomStories);
        // Zero change duration makes marking redraw items without the default change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the marked story opens it through the parent fragment. A tap on any
                // other story marks it, scrolls to it, activates its pin and centres the camera on
                // it at the current zoom.
                if (position != RecyclerView.NO_POSITION && position < bottomStories.size()) {
                    //View bottom list marker
                    String markerId = "hier" + position;

                    if (bottomStories.get(position).getMarked()) {
                        //Marked story clicked, open detail view
                        ((MapListWrapperFragment) getParentFragment()).openStory(bottomStories.get(position).getStoryId());
                    }
                    else {
                        MiniStory selectedStory = markStoryAt(position);
                        //Scroll the list to the item
                        recyclerView.getLayoutManager().scrollToPosition(position);
                        ClusterPoint selectedClusterPoint = findClusterPoint(selectedStory);
                        //Marker rendering
                        updateMarkerIcon(null, selectedClusterPoint, selectedStory);

                        //Focus camera ontop of sticker position
                        if (selectedClusterPoint != null) {
                            // Keeps the camera move caused by this selection from reloading or
                            // relisting.
                            ignoreCameraMove = true;
                            float mapZoom = googleMap.getCameraPosition().zoom;
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedClusterPoint.getPosition(), mapZoom));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Sets googleMap, builds the cluster manager, positions the camera, enables location or asks
     * for it, draws the home marker and wires the listeners.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Stories restored in onCreate get their pins on the next camera change.
        if (stories != null && !stories.isEmpty()) {
            needsRefresh = true;
        }

        setupClusterManager();

        // Starts at zoom 8 on firstCenter and records it as the search centre. The 2000 ms zoom to
        // 15 then follows. Without firstCenter lastCenter stays as restored, possibly null, and no
        // search fires until it is set.
        if (firstCenter != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(firstCenter, 8f));
            lastCenter = firstCenter;
        }
        map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        // Without the permission a NeedLocationEvent is posted; receivedLocation enables the layer
        // once a LocationEvent arrives.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            //Request location permissions
            EventBus.getDefault().post(new NeedLocationEvent());
        }

        //Render the home location
        if (accommodationService.findCurrentAccommodation() != null) {
            // The home marker is added straight to the map, outside the cluster manager, so it is
            // never clustered.
            Bitmap icon = MapUtils.createMarker(getString(R.string.SGhome), getContext(), ContextCompat.getColor(getContext(),R.color.action), false, false);
            BitmapDescriptor iconDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(icon);
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(accommodationService.findCurrentAccommodation().getLat(),accommodationService.findCurrentAccommodation().getLon()))
                    .title("Home"))
                    .setIcon(iconDescriptor);
        }

        googleMap.setOnMapLoadedCallback(this);

        // Marker taps go to the overridden onMarkerClick in setupClusterManager.
        googleMap.setOnMarkerClickListener(clusterManager);
    }

    /**
     * On the first load only, the next camera change fills pins and the list.
     */
    @Override
    public void onMapLoaded() {
        if (firstStart) {
            needsRefresh = true;
            firstStart = false;
        }
        String fragmentId = getClass().getName();
    }

    /**
     * The centres come back from the bundle, and the story lists from storyCache, where
     * onSaveInstanceState put them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is our restoring invocation
        if (savedInstanceState != null) {
            firstCenter = savedInstanceState.getParcelable("firstMapCenter");
            lastCenter = savedInstanceState.getParcelable("lastMapCenter");
            lastListCenter = savedInstanceState.getParcelable("lastMapCenterForListUpdate");
            bottomStories = storyCache.getBottomStories();
            stories = storyCache.getStories();
        }
        // androidx LruCache counts entries when sizeOf is not overridden, so this is an entry
        // count. With a 256 MB heap limit it is 262144 / 8 = 32768 icons.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        bitmapCache = new LruCache<>(cacheSize);
    }

    @Override
    public void onDestroyView() {
        // MapView lifecycle calls are forwarded here and in onPause and onResume.
        mapView.onDestroy();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Centres go into the bundle only when set. Story lists go to storyCache instead of the
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (lastCenter != null) {
            outState.putParcelable("lastMapCenter", lastCenter);
        }
        if (firstCenter != null) {
            outState.putParcelable("firstMapCenter", firstCenter);
        }
        if (lastListCenter != null) {
            outState.putParcelable("lastMapCenterForListUpdate", lastListCenter);
        }
        if (stories != null) {
            storyCache.setStories(stories);
        }
        if (bottomStories != null) {
            storyCache.setBottomStories(bottomStories);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is sticky, so registering delivers the last posted LocationEvent at
        // once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receivedLocation(LocationEvent locationEvent) {
        // Turns on the my-location layer once permission exists and the map is ready; otherwise
        // does nothing.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Draws single points with story icons and the selection anchor.
     */
    class OwnIconRendered extends DefaultClusterRenderer<ClusterPoint> {
        public OwnIconRendered(Context context, GoogleMap map, ClusterManager<ClusterPoint> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<ClusterPoint> cluster) {
            // Render as cluster only above 8 items.
            return cluster.getSize() > 8;
        }

        @Override
        protected void onBeforeClusterItemRendered(ClusterPoint clusterPoint, MarkerOptions markerOptions) {
            // Leaves the options untouched when the fragment is detached.
            if (isAdded()) {
                // A selected point always gets the active icon again, so a stored inactive icon is
                // replaced. Unselected points keep the icon they have.
                if (clusterPoint.isSelected()) {
                    BitmapDescriptor iconDescriptor = getIconDescriptor(""+ScaleGloballyUtil.fromHtml(clusterPoint.getIconCode()), clusterPoint.isSelected());
                    clusterPoint.setIcon(iconDescriptor);
                }
                // A point without an icon gets one from its icon code, or the SGinspiration icon,
                // with that code stored too.
                if (clusterPoint.getIcon() == null) {
                    if (clusterPoint.getIconCode() != null) {
                        BitmapDescriptor iconDescriptor = getIconDescriptor(""+ScaleGloballyUtil.fromHtml(clusterPoint.getIconCode()), clusterPoint.isSelected());
                        clusterPoint.setIcon(iconDescriptor);
                    } else {
                        BitmapDescriptor iconDescriptor = getIconDescriptor(""+ScaleGloballyUtil.fromHtml(getResources().getString(R.string.SGinspiration)), clusterPoint.isSelected());
                        clusterPoint.setIconCode(getResources().getString(R.string.SGinspiration));
                        clusterPoint.setIcon(iconDescriptor);
                    }
                }
                // Selected pins stand on their bottom centre; others sit slightly above the centre
                // at 0.6 of their height.
                if (clusterPoint.isSelected()) {
                    markerOptions.anchor(0.5f, 1.0f);
                }
                else {
                    markerOptions.anchor(0.5f, 0.6f);
                }
                markerOptions.icon(clusterPoint.getIcon());
                markerOptions.snippet(clusterPoint.getSnippet());
                markerOptions.title(clusterPoint.getTitle());

                super.onBeforeClusterItemRendered(clusterPoint, markerOptions);
            }
        }
    }
}
