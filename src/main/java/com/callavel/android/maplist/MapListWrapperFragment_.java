/*
 * Subclass that fills in MapListWrapperFragment's annotated fields: it reads the fragment
 * arguments, obtains the MixPanelService and VolleyRequests instances, inflates map_list_wrapper,
 * then binds filterContainer and calls setupViews once the view exists. FragmentBuilder_ writes
 * values into an arguments bundle under the same keys that injectFragmentArguments_ reads back.
 */
package com.callavel.android.maplist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callavel.android.R;
import com.callavel.android.carouselfacets.FacetCountWsModel;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.google.android.gms.maps.model.LatLng;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapListWrapperFragment_
    extends MapListWrapperFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Installs this fragment's notifier only while init_ and the parent's onCreate run, then
     * restores the previous one; arguments and services are injected before the parent reads
     * startLocation and starts its first search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
    }

    /**
     * Inflates map_list_wrapper only when the parent supplies no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if ((contentView_ == null)) {
            contentView_ = inflater.inflate(R.layout.map_list_wrapper, container, false);
        }
        return contentView_;
    }

    /**
     * Notifying here triggers onViewChanged, which binds views and runs setupViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MapListWrapperFragment_.FragmentBuilder_ builder() {
        return new MapListWrapperFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound to mapListActivityFilter, the same container where showFilter adds the filter
        // fragment.
        filterContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.mapListActivityFilter));
        setupViews();
    }

    /**
     * Drops view references so the destroyed view is not held.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        filterContainer = null;
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)(contentView_ == null ? null : contentView_.findViewById(id)));
    }

    /**
     * Only keys present overwrite fields, so showLocation stays false and fitMapToPins stays true
     * when not given.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("showLocation")) {
                showLocation = args.getBoolean("showLocation");
            }
            if (args.containsKey("fitMapToPins")) {
                fitMapToPins = args.getBoolean("fitMapToPins");
            }
            if (args.containsKey("startLocation")) {
                startLocation = ((LatLng) args.getParcelable("startLocation"));
            }
            if (args.containsKey("categoryFilter")) {
                categoryFilter = ((CategoryWsModel) args.getParcelable("categoryFilter"));
            }
            if (args.containsKey("subCategoryFilter")) {
                subCategoryFilter = ((FacetCountWsModel) args.getParcelable("subCategoryFilter"));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MapListWrapperFragment_.FragmentBuilder_, MapListWrapperFragment>
    {


        @Override
        public MapListWrapperFragment build() {
            // Each build creates a fresh fragment carrying the bundle filled by the setters below.
            MapListWrapperFragment_ fragment_ = new MapListWrapperFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MapListWrapperFragment_.FragmentBuilder_ categoryFilter(CategoryWsModel categoryFilter) {
            args.putParcelable("categoryFilter", categoryFilter);
            return this;
        }

        public MapListWrapperFragment_.FragmentBuilder_ fitMapToPins(boolean fitMapToPins) {
            args.putBoolean("fitMapToPins", fitMapToPins);
            return this;
        }

        public MapListWrapperFragment_.FragmentBuilder_ showLocation(boolean showLocation) {
            args.putBoolean("showLocation", showLocation);
            return this;
        }

        public MapListWrapperFragment_.FragmentBuilder_ startLocation(LatLng startLocation) {
            args.putParcelable("startLocation", startLocation);
            return this;
        }

        public MapListWrapperFragment_.FragmentBuilder_ subCategoryFilter(FacetCountWsModel subCategoryFilter) {
            args.putParcelable("subCategoryFilter", subCategoryFilter);
            return this;
        }

    }

}
