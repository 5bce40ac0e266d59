/*
 * Hosts a map and a list of story search results as child fragments, plus a filter overlay, and
 * switches among them. Searches are built into a MapListQueryModel and sent through
 * volleyRequests. Results arrive as WSStorySearchResult events on the EventBus; receiveSearch
 * hands them to showResults, which caches them in mapListResponse and pushes them into whichever
 * child is attached. The showingList flag records whether the list sits on top of the map, and it
 * decides which menu is inflated and what clicks and menu items do. The map child is added once
 * under the tag "HybridMapFragment", the list is stacked on it with a back-stack entry that
 * showMap pops, and the filter is added under the back-stack name "BeforeFilter" that
 * popFilterBackStack removes.
 */
package com.callavel.android.maplist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.carouselfacets.FacetCountWsModel;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.maplist.filter.FilterFragment;
import com.callavel.android.maplist.filter.FilterFragment_;
import com.callavel.android.maplist.filter.FilterUtil;
import com.callavel.android.maplist.filter.detail.DetailFilterFragment;
import com.callavel.android.maplist.list.ListFragment;
import com.callavel.android.maplist.list.ListFragment_;
import com.callavel.android.maplist.map.HybridMapFragment;
import com.callavel.android.maplist.map.HybridMapFragment_;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.model.DynamicFilter;
import com.callavel.android.stories.model.FilterKeyValue;
import com.callavel.android.stories.model.MapListQueryModel;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.WSMapListResponse;
import com.callavel.android.stories.model.WSStorySearchResult;
import com.callavel.android.typeahead.TypeAheadActivity_;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.ToolBarUtil;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map/List wrapper
 */

@EFragment(R.layout.map_list_wrapper)
public class MapListWrapperFragment extends Fragment implements View.OnClickListener {

    /**
     * Container made visible in setupViews; the filter overlay is added into the same view id.
     */
    @ViewById
    FrameLayout filterContainer;

    /**
     * Passed to the map on the next reload in showResults, then cleared, so only the first
     * delivered result uses it.
     */
    @FragmentArg
    public boolean showLocation = false;

    /**
     * True until the first map reload in showResults clears it; applyQuery sets it again so the
     * results of a new search refit the map.
     */
    @FragmentArg
    public boolean fitMapToPins = true;

    /**
     * Center of the first search in onCreate, which reads its latitude, so it must be set on first
     * creation; it is saved and restored across recreation.
     */
    @FragmentArg
    public LatLng startLocation;

    /**
     * Only added to the query by the first search, while queryModel is still null.
     */
    @FragmentArg
    public CategoryWsModel categoryFilter;

    @FragmentArg
    public FacetCountWsModel subCategoryFilter;

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    MixPanelService mixPanelService;

    /**
     * Current search; search builds it, applyQuery replaces it, showFilter copies it, and it is
     * saved in onSaveInstanceState.
     */
    public MapListQueryModel queryModel;

    /**
     * Last result delivered to showResults; replayed in onStart and used to open the list.
     */
    private WSMapListResponse mapListResponse;

    private boolean eventBusRegistered;

    private boolean showingList = false;

    /**
     * Does nothing when the map child is absent or not visible.
     */
    private void refreshMap() {
        if (getActivity().getSupportFragmentManager() != null) {
            HybridMapFragment fragment = (HybridMapFragment) getChildFragmentManager().findFragmentByTag("HybridMapFragment");
            if (fragment != null && fragment.isVisible()) {
                fragment.refreshMap();
            }
        }
    }

    /**
     * Runs once the views are bound; routes clicks on the three bottom views to onClick.
     */
    @AfterViews
    public void setupViews() {
        filterContainer.setVisibility(View.VISIBLE);
        for (int id : new int[]{R.id.map_list_bottom_view_one, R.id.map_list_bottom_view_two, R.id.map_list_bottom_view_three}) {
            getView().findViewById(id).setOnClickListener(this);
        }

        Toolbar myToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

    }

    /**
     * Takes a finished query from the filter: resets fitMapToPins so the new results refit the
     * map, removes the filter overlay, then either pops the list back to the map or clears the
     * map's current pins before requesting stories.
     */
    public void applyQuery(MapListQueryModel queryModel) {
        this.queryModel = queryModel;
        // start new search
        this.fitMapToPins = true;

        ((MapListWrapper) getActivity()).updateActionBar();

        popFilterBackStack(); // remove filter from stack
        if (showingList) {
            showMap();
        } else {

            HybridMapFragment fragment = (HybridMapFragment) getChildFragmentManager().findFragmentByTag("HybridMapFragment");
            if (fragment != null) {
                fragment.resetStories();
            }
        }
        // The model goes in both argument positions; receiveSearch later reads a MapListQueryModel
        // back as the response source to get the center and radius.
        this.volleyRequests.getStories(queryModel, queryModel);
        refreshMap();
    }

    /**
     * Builds the filter list lat, long, rad, rlim for a search. Example: search(48.1, 11.5, 0,
     * null, null) with no prior query gives lat=48.1, long=11.5, rad=MapListWrapper.defaultLimit
     * and rlim=FilterUtil.defaultLimit.
     */
    public void search(Double selectedLat, Double selectedLng, int radius, CategoryWsModel categoryFilter, FacetCountWsModel subCategoryFilter) {
        // Both coordinates null falls back to the default location.
        if (selectedLat == null && selectedLng == null) {
            selectedLat = LocationUtil.getDefaultLocation(getContext()).latitude;
            selectedLng = LocationUtil.getDefaultLocation(getContext()).longitude;
        }

        if (radius <= 0) {
            radius = MapListWrapper.defaultLimit;
        }

        FilterKeyValue latFilter = new FilterKeyValue("lat", "" + selectedLat);
        FilterKeyValue lngFilter = new FilterKeyValue("long", "" + selectedLng);
        FilterKeyValue radFilter = new FilterKeyValue("rad", "" + radius);
        FilterKeyValue rLimitFilter = new FilterKeyValue("rlim", FilterUtil.defaultLimit);

        ArrayList<FilterKeyValue> filterList = new ArrayList<>();
        filterList.add(latFilter);
        filterList.add(lngFilter);
        filterList.add(radFilter);
        filterList.add(rLimitFilter);

        // Category arguments are applied only on the first search; later searches keep categories
        // through the area and category items below.
        if (this.queryModel == null) {
            
            this.queryModel = new MapListQueryModel();
            
            // create queries for category filters
            if (categoryFilter != null) {
                FilterKeyValue mainCategoryFilter = new FilterKeyValue(categoryFilter.getSearchKey(), categoryFilter.getSearchValue());
                filterList.add(mainCategoryFilter);
            }

            if (subCategoryFilter != null) {
                // The sub-category goes under the key "af[]" with the value
                // "sKey:category,sValues:" followed by the facet name.
                FilterKeyValue subCategory = new FilterKeyValue("af[]","");
                String value = "sKey:category,sValues:" + subCategoryFilter.getName();
                subCategory.setValue(value);
                filterList.add(subCategory);
            }

        }

        // Read from the model before setFilter replaces its filter list, so the previous query's
        // area and category entries are carried into the new list.
        ArrayList<FilterKeyValue> areaAndCategoryFiltersItems = FilterUtil.getAreaAndCategoryFilters(this.queryModel);

        this.queryModel.setFilter(filterList);
        // add area and category items
        this.queryModel.getFilter().addAll(areaAndCategoryFiltersItems);

        this.queryModel.setLat(selectedLat);
        this.queryModel.setLng(selectedLng);
        this.queryModel.setRad(radius);
        this.volleyRequests.getStories(this.queryModel, this.queryModel);
    }

    /**
     * Opens the filter overlay with a copy of the current query, so edits in the filter leave
     * queryModel untouched until applyQuery. Needs queryModel set. Marks the activity's
     * filterVisible, which onClick checks.
     */
    public void showFilter(Bitmap backGroundBitmap) {
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.searchDynamicFilter, null, null);
        ((MapListWrapper) getActivity()).filterVisible = true;
        FilterFragment filterFragment = new FilterFragment_();
        // copy queryModel, not by reference
        MapListQueryModel queryFilter = new MapListQueryModel();
        ArrayList<FilterKeyValue> filterKeyValues = new ArrayList<>();
        filterKeyValues.addAll(queryModel.getFilter());
        queryFilter.setFilter(filterKeyValues);
        ArrayList<DynamicFilter> dynamicFilterItems = new ArrayList<>();
        dynamicFilterItems.addAll(queryModel.getDynamicFilterList());
        queryFilter.setDynamicFilterList(dynamicFilterItems);
        filterFragment.setQueryModel(queryFilter);
        filterFragment.backgroundBitmap = backGroundBitmap;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.mapListActivityFilter, filterFragment, "FilterFragment");
        // This name is what popFilterBackStack pops.
        transaction.addToBackStack("BeforeFilter");
        transaction.show(filterFragment);
        transaction.commit();
    }

    public void openStory(String storyId) {
        StoryDetailsActivity_.intent(getContext()).storyId(storyId).start();
    }

    /**
     * View one snapshots the map only when no filter is open and the map is showing. View two
     * toggles between map and list; the list opens only once results are cached. View three
     * switches the map type and is ignored while the list is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_list_bottom_view_one:
                MapListWrapper activity = (MapListWrapper) getActivity();
                if (activity != null) {
                    if (!activity.filterVisible && !showingList) {
                        ((HybridMapFragment) getChildFragmentManager().findFragmentByTag("HybridMapFragment"))
                                .takeSnapshot();
                    }
                }
                break;
            case R.id.map_list_bottom_view_two:
                if (showingList) {
                    showMap();
                } else if (mapListResponse != null && mapListResponse.getStories() != null) {
                    showList(mapListResponse.getStories());
                }
                break;
            case R.id.map_list_bottom_view_three:
                if (!showingList) {
                    HybridMapFragment fragment = (HybridMapFragment) getChildFragmentManager()
                            .findFragmentByTag("HybridMapFragment");
                    if (fragment != null && fragment.isVisible()) {
                        fragment.toggleMapType();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * On first creation adds the map child and starts the first search at startLocation; radius 0
     * makes search use the default radius. On recreation no new map child is added and
     * startLocation and queryModel come back from the saved bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            HybridMapFragment mapFragment = new HybridMapFragment_();
            mapFragment.firstCenter = startLocation;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.map_list_fragment, mapFragment, "HybridMapFragment");
            transaction.commit();
            search(startLocation.latitude, startLocation.longitude, 0,  categoryFilter, subCategoryFilter);
        } else {
            startLocation = savedInstanceState.getParcelable("startLocation");
            queryModel = savedInstanceState.getParcelable("mapListQueryModel");
        }


        ContextCompat.getColor(getContext(), R.color.black60);
        ContextCompat.getColor(getContext(), R.color.primary);

        // Without this the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Clears the menu and inflates list_menu or hybrid_map_menu by showingList; showList, showMap
     * and showResults call invalidateOptionsMenu so this runs again after each switch.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        if (getActivity() != null) {
            if (showingList) {
                getActivity().getMenuInflater().inflate(R.menu.list_menu, menu);
            } else {
                getActivity().getMenuInflater().inflate(R.menu.hybrid_map_menu, menu);
            }
        }
    }

    /**
     * Filter items capture a bitmap from the visible child; the list or map then opens the filter.
     * Map-only items read the map child by tag without a null check, so the map child must exist
     * while the list is hidden.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (showingList) {
            if (item.getItemId() == R.id.filterMenuItem || item.getItemId() == R.id.filterMenuItemEmpty) {
                ((ListFragment) getChildFragmentManager().findFragmentByTag("ListFragment")).captureBitmap();
            }

            if (item.getItemId() == R.id.showMapMenuItem) {
                showMap();
            }
        } else {
            HybridMapFragment fragment = (HybridMapFragment) getChildFragmentManager().findFragmentByTag("HybridMapFragment");

            if (item.getItemId() == R.id.filterMenuItem || item.getItemId() == R.id.filterMenuItemEmpty) {
                fragment.takeSnapshot();
            }

            if (item.getItemId() == R.id.showListMenuItem) {
                if (mapListResponse != null && mapListResponse.getStories() != null) {
                    showList(mapListResponse.getStories());
                }

            }

            if (item.getItemId() == R.id.satellitMenuItem) {
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.mapList, MixPanelViewEnum.satelliteViewButton, null);
                fragment.enableSatellite();
            }

            if (item.getItemId() == R.id.terrainMenuItem) {
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.mapList, MixPanelViewEnum.groundViewButton, null);
                fragment.disableSatellite();
            }
        }

        if (item.getItemId() == R.id.searchMenuItem) {
            Intent searchIntent = new Intent(getContext(), TypeAheadActivity_.class);
            getContext().startActivity(searchIntent);
        }

        // Fragment's default returns false, so the item is not reported as handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each findItem id must exist in the menu inflated for the same showingList value, or setIcon
     * is called on null.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (getActivity() != null) {
            if (showingList) {
                menu.findItem(R.id.searchMenuItem).setIcon(PhontIconDrawable.inflate(getContext(), R.xml.menu_search_icon));
                menu.findItem(R.id.showMapMenuItem).setIcon(PhontIconDrawable.inflate(getContext(), R.xml.menu_showmap_icon));
            } else {
                menu.findItem(R.id.searchMenuItem).setIcon(PhontIconDrawable.inflate(getContext(), R.xml.menu_search_icon));
                menu.findItem(R.id.showListMenuItem).setIcon(PhontIconDrawable.inflate(getContext(), R.xml.menu_showlist_icon));
                menu.findItem(R.id.satellitMenuItem).setIcon(PhontIconDrawable.inflate(getContext(), R.xml.menu_satellit_icon));
                menu.findItem(R.id.terrainMenuItem).setIcon(PhontIconDrawable.inflate(getContext(), R.xml.menu_terrain_icon));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.mapList, null, null);
    }

    /**
     * Keys must match those read back in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("startLocation", startLocation);
        savedInstanceState.putParcelable("mapListQueryModel", queryModel);
    }

    /**
     * Requires the host to be a MainActivity; the toolbar's up button finishes the activity.
     */
    @Override
    public void onStart() {
        super.onStart();

        final MainActivity activity = (MainActivity) getActivity();

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        ToolBarUtil.setOpaqueToolbar((MainActivity)getActivity());

        // Registers only once, so repeated starts do not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }

        // Replays the cached result so the children get it again after a stop and restart.
        if (mapListResponse != null) {
            showResults(mapListResponse);
        }
    }

    @Override
    public void onStop() {
        // Unregisters only if onStart registered this instance.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Pending transactions run first so a just-committed filter add is on the back stack before
     * popping it.
     */
    public void popFilterBackStack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.executePendingTransactions();

        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE: the "BeforeFilter" entry and every
        // entry above it are removed.
        childFragmentManager.popBackStack("BeforeFilter", 1); // remove filter
    }

    /**
     * Adds the list on top of the map in the same container with an unnamed back-stack entry, so
     * the single pop in showMap removes it.
     */
    public void showList(List<MiniStory> items) {
        ListFragment listFragment = new ListFragment_();
        listFragment.replaceStories(items);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.map_list_fragment, listFragment, "ListFragment");
        transaction.addToBackStack(null);
        transaction.commit();

        getActivity().invalidateOptionsMenu();
        showingList = true;
    }

    /**
     * Pops the top back-stack entry, which is the list added by showList.
     */
    public void showMap() {
        getChildFragmentManager().popBackStack();
        showingList = false;

        getActivity().invalidateOptionsMenu();
    }

    /**
     * Responses whose source equals DetailFilterFragment.FILTER_REQUEST_SOURCE are not shown here.
     * Others have the query's center and radius copied onto the result unless latitude or
     * longitude is exactly 0.0; for example lat 48.1, lng 0.0 leaves the result without a center.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveSearch(WSStorySearchResult response) {
        if (DetailFilterFragment.FILTER_REQUEST_SOURCE.equals(response.getSource())) {
            String s = "****************** return *******************" + response.getSource().toString();
        } else {
            WSMapListResponse result = response.getResult();

            MapListQueryModel queryModel = (MapListQueryModel) response.getSource();
            if (queryModel != null && !(queryModel.getLat() == 0.0 || queryModel.getLng() == 0.0)) {
                LatLng latLng = new LatLng(queryModel.getLat(), queryModel.getLng());
                result.setLatLng(latLng);
                result.setRad(queryModel.getRad());
            }


            showResults(result);
        }
    }

    /**
     * With the map child added, sets its center and zoom, reloads the stories, then clears
     * showLocation and fitMapToPins so later reloads keep the user's view. Otherwise the list
     * child, if present, gets the stories. The result is cached and the menu rebuilt even when it
     * is null.
     */
    public void showResults(WSMapListResponse result) {
        if (result != null && result.getStories() != null) {
            String s = "**** MapList Story size " + result.getStories().size() + "**";

            if (getActivity().getSupportFragmentManager() != null) {
                HybridMapFragment fragment = (HybridMapFragment) getChildFragmentManager().findFragmentByTag("HybridMapFragment");
                if (fragment != null && fragment.isAdded()) {
                    if (result.getLatLng() != null) {
                        fragment.firstCenter = result.getLatLng();
                    }
                    if (result.getRad() != null) {
                        // The search radius is handed to the map as its zoom level.
                        fragment.zoomLevel = result.getRad();
                    }
                    // A new list is passed, so the map holds its own list object rather than the
                    // result's.
                    fragment.reloadStories(new ArrayList<>(result.getStories()), showLocation, fitMapToPins);
                    showLocation = false;
                    fitMapToPins = false;
                } else {
                    ListFragment listFragment = (ListFragment) getChildFragmentManager().findFragmentByTag("ListFragment");
                    if (listFragment != null) {
                        listFragment.setStories(new ArrayList<>(result.getStories()));
                        showLocation = false;
                    }
                }
            }
        }

        mapListResponse = result;
        getActivity().invalidateOptionsMenu();
    }
}
