/*
 * Hosts one MapListWrapperFragment built from the intent extras and routes the back button through
 * it. Back first slides out a visible filter panel, then pops a pushed child fragment, and only
 * after that lets the activity handle back itself. filterVisible and fragmentPushed survive
 * recreation as instance state and must be set by the code that opens the panel or pushes a
 * fragment. The activity is registered on the default EventBus while it is started.
 */
package com.callavel.android.maplist;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.callavel.android.MainActivity;
import com.callavel.android.carouselfacets.FacetCountWsModel;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.maplist.filter.FilterFragment;
import com.callavel.android.utils.LocationUtil;
import com.google.android.gms.maps.model.LatLng;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.EventBus;

@EActivity
public class MapListWrapper extends MainActivity {

    @Extra
    LatLng location;

    @Extra
    CategoryWsModel category;

    @Extra
    FacetCountWsModel facetCounts;

    public static int defaultLimit = 1000;

    /**
     * True only when onStart did the registration itself, so onStop unregisters only what this
     * activity registered.
     */
    private boolean registered;

    @InstanceState
    public boolean filterVisible = false;
    @InstanceState
    public boolean fragmentPushed = false;

    @Extra
    boolean showFilters = false;

    @Extra
    boolean showList = true;

    public void updateActionBar(){
        getSupportActionBar().show();
    }

    @Override
    public void onBackPressed(){
        // When both flags are set, the pushed fragment is popped first, because the filter branch
        // needs fragmentPushed to be false.
        if (filterVisible && !fragmentPushed){
            // The fragment is found by the tag of its generated subclass. If this lookup or the
            // FilterFragment lookup finds nothing, the press is consumed and nothing changes.
            MapListWrapperFragment mapListWrapperFragment = (MapListWrapperFragment) getSupportFragmentManager().findFragmentByTag("com.callavel.android.maplist.MapListWrapperFragment_");
            if(mapListWrapperFragment != null){
                FilterFragment filterFragment = (FilterFragment) mapListWrapperFragment.getChildFragmentManager().findFragmentByTag("FilterFragment");
                if(filterFragment != null){
                    filterFragment.slideOutPanel();
                    filterVisible = false;
                }
            }
        }
        else if(fragmentPushed){
            MapListWrapperFragment mapListWrapperFragment = ((MapListWrapperFragment) getSupportFragmentManager().findFragmentByTag("com.callavel.android.maplist.MapListWrapperFragment_"));
            if(mapListWrapperFragment != null){

                mapListWrapperFragment.getChildFragmentManager().popBackStack();
                fragmentPushed = false;
            }
        }
        else {
            super.onBackPressed();
            // Shows the action bar again after the default back handling.
            updateActionBar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, so building another here would add a duplicate.
        if (savedInstanceState == null) {

            // When no location extra was passed, the last known device location is used instead.
            if(location == null)
                location = LocationUtil.getLastKnownLocation(this);

            // The extras map onto the builder as follows: showFilters drives showLocation,
            // facetCounts becomes subCategoryFilter and showList drives fitMapToPins.
            MapListWrapperFragment mapListWrapperFragment = MapListWrapperFragment_.builder()
                    .showLocation(showFilters)
                    .categoryFilter(category)
                    .subCategoryFilter(facetCounts)
                    .fitMapToPins(showList)
                    .startLocation(location)
                    .build();

            ActionBar bar = getSupportActionBar();
            // The category's title replaces the action bar title only when a category extra came
            // in.
            if (bar != null && category != null) {
                bar.setTitle(category.getTitle());
            }

            showFragment(mapListWrapperFragment, false);
        }
    }

    @Override
    protected void onStart(){
        super.onStart();

        // Prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    protected void onStop() {
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }


}
