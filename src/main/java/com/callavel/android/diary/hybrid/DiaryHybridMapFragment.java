/*
 * Shows diary entries as markers on a terrain map and as a horizontal pager of cards, keeping one
 * selected index in step between them. initViews builds the adapter, starts the map load and fills
 * the pager; once the map is ready, onMapReady draws the markers. Tapping a marker moves the pager
 * and sets selectedIndex, and paging recolours the old and new markers and animates the camera to
 * the new entry. Camera position, selected index and entries survive recreation, and while started
 * the fragment listens on EventBus for UpdateChildFragment to redraw. entries must be set before
 * initViews, because refreshAdapter reads it.
 */
package com.callavel.android.diary.hybrid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.diary.UpdateChildFragment;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.dao.MainCategory;
import com.callavel.android.utils.MapUtils;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.diary_hybrid_fragment)
public class DiaryHybridMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnMarkerClickListener {

    public static final String TAG = DiaryHybridMapFragment.class.getSimpleName();

    @ViewById
    MapView mapView;

    @ViewById
    RecyclerViewPager pager;

    GoogleMap googleMap;

    /**
     * Overwritten on every camera move and consumed once by refreshMarkers, which clears it after
     * use.
     */
    @InstanceState
    CameraPosition cameraPosition;
    @InstanceState
    int selectedIndex;
    @InstanceState
    public ArrayList<DiaryEntry> entries;

    public DiaryHybridAdapter adapter;

    /**
     * Markers in the order of entries, each tagged with its DiaryEntry; refreshMarkers rebuilds
     * the list.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    Marker selectedMarker;

    /**
     * Builds the marker bitmap from a text glyph: the first main category's picto, prefixed with
     * "&#x" and rendered through fromHtml, or a string resource when the entry has no categories.
     */
    private Bitmap createMarkerIcon(DiaryEntry diaryEntry, boolean selected) {
        String text = "";
        if (!CollectionUtils.isEmpty(diaryEntry.getMainCategoryList())) {
            String picto = "&#x" + ((MainCategory) diaryEntry.getMainCategoryList().get(0)).getPicto().toLowerCase();
            text += ScaleGloballyUtil.fromHtml(picto);
        } else {
            text += getResources().getString(R.string.SGtypical);
        }

        // the selected entry's marker uses the action colour,
        // all others use the primary colour
        Bitmap marker;
        if (selected)
            marker = MapUtils.createMarker(text, getContext(), getContext().getResources().getColor(R.color.action), true, false);
        else {
            marker = MapUtils.createMarker(text, getContext(), getContext().getResources().getColor(R.color.primary), false, false);
        }
        return marker;
    }

    private void refreshMarkers() {
        // Before the map is ready nothing is drawn; onMapReady calls this again once it is.
        if (googleMap == null) {
            return;
        }
        // The map is cleared and rebuilt in full so that repeated calls do not stack duplicate
        // markers; selectedMarker is reset and set again inside the loop.
        markers.clear();
        googleMap.clear();
        selectedMarker = null;

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        int counter = 0;
        for (DiaryEntry entry : entries) {
            LatLng coordinates = new LatLng(entry.getLat(), entry.getLon());
            boundsBuilder.include(coordinates);
            Bitmap markerIcon = counter == selectedIndex ? createMarkerIcon(entry, true) : createMarkerIcon(entry, false);
            MarkerOptions mo = new MarkerOptions()
                .position(coordinates)
                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
            Marker marker = googleMap.addMarker(mo);
            markers.add(marker);
            marker.setTag(entry);
            if (counter == selectedIndex) {
                selectedMarker = marker;
                Bitmap selectedMarkerIcon = createMarkerIcon(entry, true);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedMarkerIcon));
            }
            counter++;
        }

        // A saved or tracked camera position is applied once and then cleared, so a later call
        // fits all markers unless the camera has moved again in between.
        if (cameraPosition != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            cameraPosition = null;
        } else {
            // With no entries no point is included, and LatLngBounds.Builder.build throws
            // IllegalStateException.
            LatLngBounds bounds = boundsBuilder.build();
            // This overload sizes the fit to the screen rather than to the laid-out map view.
            // Padding is 30% of the width, so a 1000 px wide screen gives 300 px.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, (int) (getResources().getDisplayMetrics().widthPixels * 0.3));
            googleMap.moveCamera(cu);
            // A single entry gives bounds of one point, so the zoom is set to level 10 afterwards.
            if (entries.size() < 2){
                CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(10);
                googleMap.moveCamera(zoomUpdate);
            }
        }
    }

    private void refreshAdapter() {
        String debugMsg = "favored entries: " + entries.size();
        // setEntries does not notify, so notifyDataSetChanged follows; the pager then scrolls to
        // the stored selection.
        adapter.setEntries(entries);
        adapter.notifyDataSetChanged();
        pager.scrollToPosition(selectedIndex);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before refreshMarkers, which returns early while this field is null.
        this.googleMap = googleMap;
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        refreshMarkers();
    }

    @Override
    public void onCameraMove() {
        cameraPosition = googleMap.getCameraPosition();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        DiaryEntry diaryEntry = (DiaryEntry) marker.getTag();

        // The previous selection is redrawn with the plain icon before the tapped marker gets the
        // action icon.
        Marker oldMarker = this.selectedMarker;
        if (oldMarker != null) {
            Bitmap OldMarkerIcon = createMarkerIcon((DiaryEntry) oldMarker.getTag(), false);
            oldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(OldMarkerIcon));
        }
        this.selectedMarker = marker;
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(diaryEntry, true)));

        int counter = 0;
        // Finds the tapped entry by story id to move the pager and selectedIndex; with no match,
        // both stay as they were.
        for (DiaryEntry entryItr : entries) {
            if (entryItr.getStoryId().equals(diaryEntry.getStoryId())) {
                pager.scrollToPosition(counter);
                selectedIndex = counter;
                break;
            }
            counter++;
        }

        // Returning false keeps the map's default click handling, which centres on the marker and
        // opens its info window.
        return false;
    }

    protected void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        pager.setAdapter(adapter);
        pager.setLayoutManager(layoutManager);
        pager.setHasFixedSize(true);
        pager.setLongClickable(true);

        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                // Scales each card by its distance from the centre slot, whose left edge is
                // offsetWidth. With a 1000 px pager and 800 px cards, offsetWidth is 100. A card
                // at left -300 gets rate 0.5 and scale 0.95, a card at left 500 gets rate
                // (900-500)/800 = 0.5 and scale 0.95, and a card at left 100 keeps scale 1.
                int childCount = pager.getChildCount();
                int width = pager.getChildAt(0).getWidth();
                int offsetWidth = (pager.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++) {
                    View view = v.getChildAt(j);
                    if (view.getLeft() <= offsetWidth) {
                        float rate = 1;
                        if (view.getLeft() >= offsetWidth - view.getWidth()) {
                            rate = (offsetWidth - view.getLeft()) * 1f / view.getWidth();
                        }

                        float scale = 1 - 0.10f * rate;
                        view.setScaleY(scale);
                        view.setScaleX(scale);
                    } else {
                        float rate = 0;
                        if (view.getLeft() <= v.getWidth() - offsetWidth) {
                            rate = (v.getWidth() - offsetWidth - view.getLeft()) * 1f / view.getWidth();
                        }

                        float scale = 0.90f + 0.10f * rate;
                        view.setScaleY(scale);
                        view.setScaleX(scale);
                    }
                }
            }
        });

        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Skips repeat callbacks for the same page, calls made after the fragment is
                // detached, and page changes before the map is ready.
                if (oldPosition != newPosition && getContext() != null && googleMap != null) {
                    selectedIndex = newPosition;
                    DiaryEntry newDiaryEntry = entries.get(newPosition);
                    DiaryEntry oldDiaryEntry = entries.get(oldPosition);

                    // Markers are matched by story id rather than by index, resetting the old
                    // entry's icon and highlighting the new one.
                    for (Marker m : markers) {
                        DiaryEntry diaryEntryOfMarker = (DiaryEntry) m.getTag();
                        if (diaryEntryOfMarker.getStoryId().equals(oldDiaryEntry.getStoryId())) {
                            Bitmap oldMarkerIcon = createMarkerIcon((DiaryEntry) m.getTag(), false);
                            m.setIcon(BitmapDescriptorFactory.fromBitmap(oldMarkerIcon));
                        }
                        if (diaryEntryOfMarker.getStoryId().equals(newDiaryEntry.getStoryId())) {
                            Bitmap newMarkerIcon = createMarkerIcon((DiaryEntry) m.getTag(), true);
                            m.setIcon(BitmapDescriptorFactory.fromBitmap(newMarkerIcon));
                        }
                    }

                    CameraUpdate cu = CameraUpdateFactory.newLatLng(new LatLng(newDiaryEntry.getLat(), newDiaryEntry.getLon()));
                    googleMap.animateCamera(cu);
                }
            }
        });

        pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // onScrolled runs only on a scroll, so the side cards get their 0.9 scale here
                // after each layout. With fewer than three children, the neighbour is child 1 on
                // the first page and child 0 otherwise; with three or more children, children 0
                // and 2 are scaled.
                if (pager.getChildCount() < 3) {
                    if (pager.getChildAt(1) != null) {
                        if (pager.getCurrentPosition() == 0) {
                            View v1 = pager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = pager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (pager.getChildAt(0) != null) {
                        View v0 = pager.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }
                    if (pager.getChildAt(2) != null) {
                        View v2 = pager.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // MapView needs the host's lifecycle calls forwarded to it; the null check covers a view
        // already released in onDestroyView.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so UpdateChildFragment events reach the
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reaches the adapter only once initViews has created it; before that, refreshAdapter picks
     * the list up. Markers are not redrawn here.
     */
    public void setEntries(ArrayList<DiaryEntry> entries) {
        this.entries = entries;
        if (adapter != null) {
            adapter.setEntries(entries);
            adapter.notifyDataSetChanged();
        }
    }

    @AfterViews
    public void initViews() {
        adapter = new DiaryHybridAdapter(getContext());

        markers = new ArrayList<>();

        // MapView needs onCreate before getMapAsync. Passing null means the map restores no state
        // of its own; the camera comes back through cameraPosition instead.
        mapView.onCreate(null);
        pager.addItemDecoration(new RecyclerViewMarginDecorator(getActivity(), R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginZero));
        mapView.getMapAsync(this);
        pager.requestDisallowInterceptTouchEvent(true);
        pager.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // During a drag the parent is told not to intercept, so horizontal swipes stay
                // with the pager; returning false leaves the event to the pager itself.
                if (e.getAction() == MotionEvent.ACTION_MOVE) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });

        setupViews();

        refreshAdapter();
    }

    @Subscribe
    public void updateChild(UpdateChildFragment updateChildFragment) {
        // Both views are redrawn from the same entries reference, so changes made to that list
        // elsewhere show up here.
        adapter.notifyDataSetChanged();
        refreshMarkers();
    }
}
