/*
 * Adapter for the flat station and departure list. It ignores viewType, so stations, departures
 * and spacers all use the same row view, and that view switches its layout in bind.
 */
package com.callavel.android.publictransport;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.publictransport.Models.StationDeparturesMix;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PublicTransportListAdapter extends SimpleRecyclerViewAdapter<StationDeparturesMix, PublicTransportStationListItem> {

    /**
     * Context used to build rows; the injecting subclass fills it in at construction.
     */
    @RootContext
    public Context context;

    @Override
    protected PublicTransportStationListItem onCreateItemView(ViewGroup parent, int viewType) {
        return PublicTransportStationListItem_.build(context);
    }
}
