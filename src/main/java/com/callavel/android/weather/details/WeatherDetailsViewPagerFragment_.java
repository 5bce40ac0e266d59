/*
 * Subclass that carries out the parent's annotations: it reads the fragment arguments, fetches the
 * two service instances, restores and saves the annotated state, inflates the layout and binds the
 * pager views. onCreate routes listener registration to this instance's notifier and runs init_
 * before the parent's onCreate. That way arguments and restored state are in place when the parent
 * caches the first response and registers for events. Once the view is created, onViewChanged
 * looks up the views and calls initViews, and the nested builder creates instances that carry an
 * argument bundle.
 */
package com.callavel.android.weather.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.weather.WeatherResponseModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherDetailsViewPagerFragment_ extends WeatherDetailsViewPagerFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one during init so
        // registerOnViewChangedListener attaches here, then the previous one is put back.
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
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the parent supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.weather_details_view_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged, and through it initViews, only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WeatherDetailsViewPagerFragment_.FragmentBuilder_ builder() {
        return new WeatherDetailsViewPagerFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The models are parcelable and carry their request as source, which is the map's key.
        outState.putParcelableArrayList("request2Model", new ArrayList<>(modelsByRequest.values()));
        outState.putInt("viewPagerPosition", viewPagerPosition);
        outState.putParcelable("location", currentLocation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so nothing points at the destroyed view; onViewChanged sets them
        // again.
        contentView_ = null;
        viewPager = null;
        pageIndicator = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.weather_details_view_pager);
        pageIndicator = hasViews.internalFindViewById(R.id.weather_details_view_pager_indicator);
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Each field is assigned only when its key is present, so a missing argument leaves it
            // null.
            if (args.containsKey("singleLocation")) {
                singleLocation = args.getParcelable("singleLocation");
            }
            if (args.containsKey("firstLocationResponse")) {
                firstLocationResponse = args.getParcelable("firstLocationResponse");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Rebuilds the map keyed by each model's source; two models with equal sources collapse
        // into the later one.
        modelsByRequest = new HashMap<>();
        for (com.callavel.android.weather.WeatherResponseModel model : savedInstanceState.<com.callavel.android.weather.WeatherResponseModel>getParcelableArrayList("request2Model")) {
            modelsByRequest.put(model.getSource(), model);
        }
        viewPagerPosition = savedInstanceState.getInt("viewPagerPosition");
        // Restored before the parent's onCreate, which reads it in cacheFirstResponse.
        currentLocation = savedInstanceState.getParcelable("location");
    }

    public static class FragmentBuilder_ extends FragmentBuilder<WeatherDetailsViewPagerFragment_.FragmentBuilder_, WeatherDetailsViewPagerFragment> {

        @Override
        public WeatherDetailsViewPagerFragment build() {
            WeatherDetailsViewPagerFragment_ fragment_ = new WeatherDetailsViewPagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public WeatherDetailsViewPagerFragment_.FragmentBuilder_ firstLocationResponse(WeatherResponseModel value) {
            args.putParcelable("firstLocationResponse", value);
            return this;
        }
    }
}
