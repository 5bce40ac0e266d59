/*
 * Completes WeatherDetailsFragment. During onCreate it reads the restRequest and singleFragment
 * arguments, injects VolleyRequests and MixPanelService, and restores the saved model.
 * onCreateView inflates the weather_details layout when the superclass gives no view. After
 * onViewCreated, it binds the view fields and runs initViews. FragmentBuilder_ packs arguments
 * under the same keys that injectFragmentArguments_ reads.
 */
package com.callavel.android.weather.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;
import com.callavel.android.weather.hourly.HourlyWeatherRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherDetailsFragment_
        extends WeatherDetailsFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys must equal the literal strings the builder's put calls use, or the arguments are
     * never injected.
     */
    public final static String REST_REQUEST_ARG = "restRequest";
    public final static String SINGLE_FRAGMENT_ARG = "singleFragment";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static WeatherDetailsFragment_.FragmentBuilder_ builder() {
        return new WeatherDetailsFragment_.FragmentBuilder_();
    }

    /**
     * Arguments are read first so restRequest is set before the views are initialized later. The
     * saved model is restored only when a bundle exists.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        volley = VolleyRequests_.getInstance(getActivity());
        tracking = MixPanelService_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so every lookup then
        // yields null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ current only while init_ registers this fragment, then puts
        // the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // When the superclass supplies no view, the layout is inflated without attaching it to the
        // container, since the fragment manager adds the returned view itself.
        contentView_ = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.weather_details, viewGroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is destroyed, so the fragment no longer holds
        // the old hierarchy.
        contentView_ = null;
        locationView = null;
        nextHoursRecyclerView = null;
        loadingLabel = null;
        weatherOnDays = null;
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(REST_REQUEST_ARG)) {
                restRequest = ((WeatherRestRequest) args.getParcelable(REST_REQUEST_ARG));
            }
            if (args.containsKey(SINGLE_FRAGMENT_ARG)) {
                singleFragment = args.getBoolean(SINGLE_FRAGMENT_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last drawn or pending model; restoreSavedInstanceState_ reads it back in
        // onCreate.
        outState.putParcelable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // When the key is missing, getParcelable gives null, which overwrites model.
        model = ((WeatherResponseModel) savedInstanceState.getParcelable("model"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        locationView = ((TextView) hasViews.internalFindViewById(R.id.weather_details_location));
        nextHoursRecyclerView = ((HourlyWeatherRecyclerView) hasViews.internalFindViewById(R.id.weather_details_next_hours));
        loadingLabel = ((TextView) hasViews.internalFindViewById(R.id.weather_details_label));
        weatherOnDays = ((TableLayout) hasViews.internalFindViewById(R.id.weather_on_days));
        // initViews runs each time a view is created, after all four fields are bound.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has stored contentView_, so internalFindViewById can search it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Collects arguments in a Bundle; build returns a WeatherDetailsFragment_ that carries them.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<WeatherDetailsFragment_.FragmentBuilder_, WeatherDetailsFragment>
    {

        @Override
        public WeatherDetailsFragment build() {
            WeatherDetailsFragment_ fragment_ = new WeatherDetailsFragment_();
            // injectFragmentArguments_ reads these arguments in onCreate, so they must be set
            // before the fragment is added.
            fragment_.setArguments(args);
            return fragment_;
        }

        public WeatherDetailsFragment_.FragmentBuilder_ restRequest(WeatherRestRequest restRequest) {
            args.putParcelable("restRequest", restRequest);
            return this;
        }

        public WeatherDetailsFragment_.FragmentBuilder_ singleFragment(boolean singleFragment) {
            args.putBoolean("singleFragment", singleFragment);
            return this;
        }

    }

}
