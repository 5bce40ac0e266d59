/*
 * Shows a swipeable set of weather detail pages. There is one page for the device's current
 * position followed by a fixed list of places from resources, or just one page for a location
 * passed in as argument. Weather responses arrive over EventBus and are kept in modelsByRequest,
 * keyed by their request, and each page gets a matching model when the adapter instantiates it. A
 * sticky location event (or singleLocation) sets currentLocation once, which requests its weather
 * and rebuilds the pages with that position first. While shown, the fragment takes over the
 * activity toolbar: it clears the title, animates the toolbar during swipes and puts back its
 * earlier alpha and offset on stop.
 */
package com.callavel.android.weather.details;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.NeedLocationEvent;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.warmup.Background1Bitmap;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.weather_details_view_pager)
public class WeatherDetailsViewPagerFragment extends Fragment {
    @ViewById(R.id.weather_details_view_pager)
    ViewPager viewPager;

    /**
     * Set once, from the first location that arrives or from singleLocation, and kept across
     * recreation; later location events don't replace it.
     */
    @InstanceState
    Location currentLocation;

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    MixPanelService mixPanelService;

    /**
     * Weather responses keyed by their source. Keys that are not a WeatherRestRequest are stored
     * but skipped when pages look up a model. The subclass saves and restores this map as a list
     * of models.
     */
    @InstanceState
    HashMap<Object, WeatherResponseModel> modelsByRequest = new HashMap<>();

    /**
     * Created in initViews, so it is still null while sticky events delivered during onCreate are
     * handled.
     */
    private WeatherDetailsViewPagerAdapter pagerAdapter;

    @ViewById(R.id.weather_details_view_pager_indicator)
    CircleIndicator pageIndicator;

    /**
     * Page to reopen after recreation; 0 unless restored, and updated from the pager just before
     * state is saved.
     */
    @InstanceState
    int viewPagerPosition;

    @FragmentArg("singleLocation")
    Location singleLocation;

    @FragmentArg("firstLocationResponse")
    WeatherResponseModel firstLocationResponse;

    /**
     * Activity toolbar that this fragment restyles; toolbarAlpha and toolbarTranslationX hold its
     * values from before this fragment, and onStop puts them back.
     */
    private Toolbar toolbar;
    private float toolbarAlpha;
    private float toolbarTranslationX;

    // Keeps the response handed in as argument if it was requested within 1 km of the current location;
    // without a current location yet, the request's own position becomes the current one.
    private void cacheFirstResponse() {
        if (firstLocationResponse != null && firstLocationResponse.getSource() instanceof WeatherRestRequest) {
            final WeatherRestRequest request = (WeatherRestRequest) firstLocationResponse.getSource();
            final Location location = new Location("app");
            location.setLatitude(request.getLat());
            location.setLongitude(request.getLng());
            if (currentLocation == null) {
                currentLocation = location;
            }
            // distanceTo is in meters. If currentLocation was null it was just set to this same
            // point, so the distance is 0 and the response is kept.
            if (currentLocation.distanceTo(location) <= 1e3) {
                // Also runs from updateCurrentLocation, so the same request key may be put again,
                // which just overwrites the entry.
                modelsByRequest.put(request, firstLocationResponse);
            }
        }
    }

    @AfterViews
    void initViews() {
        // A fixed location never asks for a position; its weather is requested at once. Otherwise the
        // answer arrives through receiveLocation.
        if (singleLocation != null) {
            currentLocation = singleLocation;
            refreshForLocation();
        } else {
            EventBus.getDefault().post(new NeedLocationEvent());
        }
        // The adapter's constructor already requests weather for every fixed place that has no
        // stored response.
        pagerAdapter = new WeatherDetailsViewPagerAdapter(getContext(), getChildFragmentManager());
        // refreshForLocation may have run earlier, from a sticky event in onCreate or just above,
        // while pagerAdapter was still null, so the current location is handed to the adapter
        // here.
        if (currentLocation != null) {
            pagerAdapter.updateCurrentLocation(currentLocation);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(viewPagerPosition);
        pageIndicator.setViewPager(viewPager);
        if (singleLocation != null) {
            // A single page needs no indicator; INVISIBLE keeps its layout space.
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar belongs to the activity, so it is looked up once the activity exists. On
        // first creation its alpha and offset are captured before onStart changes them. After
        // recreation the saved values are used, so the values from before this fragment survive.
        if (savedInstanceState == null) {
            this.toolbarAlpha = this.toolbar.getAlpha();
            this.toolbarTranslationX = this.toolbar.getTranslationX();
        } else {
            this.toolbarAlpha = savedInstanceState.getFloat("alpha");
            this.toolbarTranslationX = savedInstanceState.getFloat("translationX");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, but the subclass's onCreate has already injected the
        // arguments and restored saved state, so firstLocationResponse and currentLocation are set
        // by now.
        cacheFirstResponse();
        super.onCreate(savedInstanceState);
        // Registering delivers any sticky LocationEvent and Background1Bitmap at once, before the
        // views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Clears the title while the pages are shown.
        this.toolbar.setTitle(null);
        // Slides and fades the toolbar while the pager is between two pages
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Folds the offset into the distance from the nearer page: 0.2 becomes 0.8 and 0.7
                // stays, so 1 - offset is 0.2 or 0.3.
                if (positionOffset <= 0.5f) {
                    positionOffset = 1f - positionOffset;
                }

                // Example: at offset 0.2 the toolbar moves left by 0.2 × 0.25, which is 5% of the
                // pager width, and its alpha is 1 - 3 × 0.2 = 0.4. When a page is settled (offset
                // 0), the toolbar is in place and fully opaque.
                toolbar.setTranslationX((1f - positionOffset) * viewPager.getWidth() * -0.25f);
                toolbar.setAlpha(1f - 3f * ((1f - positionOffset)));
            }
        });
        super.onResume();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.weatherPagination, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so the subclass, which writes viewPagerPosition after calling this
        // method, saves the page now shown.
        viewPagerPosition = viewPager.getCurrentItem();
        outState.putFloat("alpha", this.toolbarAlpha);
        outState.putFloat("translationX", this.toolbarTranslationX);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts fully shown and unshifted; onStop restores the values captured in
        // onActivityCreated.
        this.toolbar.setAlpha(1f);
        this.toolbar.setTranslationX(0f);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.toolbar.setAlpha(this.toolbarAlpha);
        this.toolbar.setTranslationX(this.toolbarTranslationX);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveBackground(Background1Bitmap model) {
        // Sticky, so a bitmap posted before this fragment registered is applied too.
        getActivity().getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), model.getBitmap()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent locationEvent) {
        // A fixed location ignores device positions. Only the first position counts, and after
        // recreation the redelivered sticky event is ignored because currentLocation was restored.
        if (singleLocation != null) {
            return;
        }
        if (currentLocation == null) {
            currentLocation = locationEvent.location;
            refreshForLocation();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveWeather(WeatherResponseModel model) {
        // Stores every WeatherResponseModel posted, whoever requested it. Within this class,
        // stored models reach pages only through instantiateItem.
        modelsByRequest.put(model.getSource(), model);
    }

    private void refreshForLocation() {
        if (currentLocation != null) {
            // The request for the current position carries no place name.
            volleyRequests.getWeather(new WeatherRestRequest(null, currentLocation.getLatitude(), currentLocation.getLongitude(), 1));
            // Before initViews this is null, and initViews passes the location to the adapter
            // itself.
            if (pagerAdapter != null) {
                pagerAdapter.updateCurrentLocation(currentLocation);
            }
        }
    }

    /**
     * Pages come from filteredLocations once a current location is known (current first, then
     * fixed places at least 500 m away), otherwise from allLocations. locationNames stays indexed
     * like allLocations.
     */
    private class WeatherDetailsViewPagerAdapter extends FragmentPagerAdapter {
        private List<Location> allLocations;
        private List<Location> filteredLocations;
        private List<String> locationNames;

        private Location selectedLocation;

        public WeatherDetailsViewPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            if (singleLocation == null) {
                // The three arrays are matched by index, and their count is taken from the
                // latitude array; each coordinate entry must parse as a double.
                String[] locationArrayLats = context.getResources().getStringArray(R.array.weather_lats);
                String[] locationArrayLongs = context.getResources().getStringArray(R.array.weather_longs);
                String[] locationArrayLocs = context.getResources().getStringArray(R.array.weather_locs);
                int length = locationArrayLats.length;

                double[] locationArrayLatsDouble = new double[length];
                for (int i = 0; i < locationArrayLats.length; i++) {
                    locationArrayLatsDouble[i] = Double.parseDouble(locationArrayLats[i]);
                }

                double[] locationArrayLongsDouble = new double[locationArrayLongs.length];
                for (int i = 0; i < locationArrayLongs.length; i++) {
                    locationArrayLongsDouble[i] = Double.parseDouble(locationArrayLongs[i]);
                }

                this.locationNames = Arrays.asList(locationArrayLocs);
                this.allLocations = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    Location location = new Location("");
                    location.setLatitude(locationArrayLatsDouble[i]);
                    location.setLongitude(locationArrayLongsDouble[i]);
                    this.allLocations.add(location);
                }
                for (int i = 0; i < length; i++) {
                    WeatherRestRequest request = new WeatherRestRequest(this.locationNames.get(i), locationArrayLatsDouble[i], locationArrayLongsDouble[i], 1);
                    // A freshly built request is looked up in the map, so skipping already stored
                    // places relies on WeatherRestRequest equality.
                    if (!modelsByRequest.containsKey(request)) {
                        volleyRequests.getWeather(request);
                    }
                }
            } else {
                // With singleLocation no fixed places are loaded, so the only page is the one
                // updateCurrentLocation adds.
                this.allLocations = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            // Before any location this is all fixed places, or zero with singleLocation; after, it
            // is 1 plus the places at least 500 m away.
            List<Location> locationsToDraw = this.filteredLocations == null ? this.allLocations : this.filteredLocations;
            return locationsToDraw.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The current location, once known, comes first and moves the pages, so each is placed
            // again.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // Page fragments are kept by this id: a fixed location keeps its index, the current
            // location (none of them) gets -1.
            List<Location> locationsToDraw = this.filteredLocations == null ? this.allLocations : this.filteredLocations;
            return this.allLocations.indexOf(locationsToDraw.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held in the FragmentManager for this page's id,
            // or builds one through getItem.
            WeatherDetailsFragment fragment = (WeatherDetailsFragment) super.instantiateItem(container, position);
            WeatherRestRequest restRequest = fragment.getRestRequest();
            // The first stored response whose request is near this page's request is set. HashMap
            // order decides which one when several qualify, and with no match no model is set
            // here.
            for (Map.Entry<Object, WeatherResponseModel> pair : modelsByRequest.entrySet()) {
                if (!(pair.getKey() instanceof WeatherRestRequest)) {
                    continue;
                }
                WeatherRestRequest key = (WeatherRestRequest) pair.getKey();
                if (key.isNear(restRequest)) {
                    fragment.setModel(modelsByRequest.get(key));
                    break;
                }
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            List<Location> locationsToDraw = this.filteredLocations == null ? this.allLocations : this.filteredLocations;
            // Each page takes the name at its location's index in allLocations; the current
            // location is not in it and gets a null name. For example, with 5 fixed locations and
            // none within 500 m there are 6 pages, and page 3 takes locationNames[2]. With
            // singleLocation, allLocations is empty, so page 0 gets a null name and locationNames is
            // never read.
            Location location = locationsToDraw.get(position);
            int nameIndex = this.allLocations.indexOf(location);
            String locationName = nameIndex < 0 ? null : this.locationNames.get(nameIndex);
            WeatherRestRequest request = new WeatherRestRequest(locationName, location.getLatitude(), location.getLongitude(), 1);
            WeatherDetailsFragment fragment = WeatherDetailsFragment_.builder()
                    .restRequest(request)
                    .singleFragment(singleLocation != null)
                    .build();
            // The request is also set directly on the instance, not only through its arguments.
            fragment.setRestRequest(request);
            return fragment;
        }

        public void updateCurrentLocation(Location currentLocation) {
            // Compares by reference: the same Location object is ignored, while an equal but new
            // object rebuilds the list.
            if (this.selectedLocation != null && this.selectedLocation == currentLocation) {
                return;
            }

            this.selectedLocation = currentLocation;

            this.filteredLocations = new ArrayList<>();
            this.filteredLocations.add(this.selectedLocation);

            // Fixed locations closer than 500 m to the current one are left out
            for (Location location : this.allLocations) {
                if (location.distanceTo(this.selectedLocation) < 500) {
                    continue;
                }

                this.filteredLocations.add(location);
            }
            // Re-checks the argument response against currentLocation. Because getItemPosition
            // returns POSITION_NONE, notifyDataSetChanged rebuilds every page.
            cacheFirstResponse();
            notifyDataSetChanged();
        }
    }
}
