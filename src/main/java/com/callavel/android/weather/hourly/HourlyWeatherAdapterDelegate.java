package com.callavel.android.weather.hourly;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.details.ShowWeatherDetailsUiRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementation of the adapter delegate responsible for
 * inflating and remembering displays of the local and hourly weather,
 * as well as requesting weather updates for recycler views when the location changes.
 */
public class HourlyWeatherAdapterDelegate extends BasicAdapterDelegate<Story, View> {

    // Currently bound views, updated whenever the location changes
    private Set<View> boundViews = new HashSet<>();

    /**
     * Style resource used to wrap the parent context when inflating cards, so card views pick up
     * this theme.
     */
    private int themeResId = 0;

    /**
     * First location applied to the cards, either from a LocationEvent or the fallback. Once it is
     * set, later LocationEvents are ignored.
     */
    private Location lastLocation;
    private Handler handler = new Handler();
    private Runnable defaultLocationRunnable = new DefaultLocationUpdateRunnable();

    public HourlyWeatherAdapterDelegate(int viewType, Context context, int themeResId) {
        super(viewType, context);
        this.themeResId = themeResId;
    }

    private void onCardClicked(HourlyWeatherRecyclerView weatherRecyclerView, View v) {
        showWeatherDetails(weatherRecyclerView);
    }

    /**
     * Removing before posting keeps at most one fallback pending. Each call restarts the 2 second
     * wait.
     */
    private void scheduleDefaultLocation() {
        // remove any pending location updates
        handler.removeCallbacks(defaultLocationRunnable);
        // schedule new location update in 2 seconds
        handler.postDelayed(defaultLocationRunnable, 2000);
    }

    /**
     * Update the displays for all the currently attached weather cards.
     * @param location the location to show the weather for
     */
    private void applyLocationToViews(Location location) {
        for (View v : boundViews) {
            View label = v.findViewById(R.id.weather_location_and_hours_label);
            HourlyWeatherRecyclerView weatherRecyclerView = v.findViewById(R.id.weather_location_and_hours_data);

            Location currentLocation = weatherRecyclerView.getLocation();
            label.setVisibility(View.GONE);
            weatherRecyclerView.setVisibility(View.VISIBLE);

            // Since && binds tighter than ||, a request is made when either location is null, or
            // when the new location differs and lies more than 1000 m away. A move of 800 m keeps
            // the current forecast.
            if (currentLocation == null || location == null
                    || !location.equals(currentLocation) && location.distanceTo(currentLocation) > 1000) {
                weatherRecyclerView.setLocation(location);
            }

        }
    }

    /**
     * Update the weather displays, retrying it later if the provided location was null.
     * @param location the new location or null if unknown.
     */
    private void updateLocation(Location location) {
        // remove any pending default location updates, since we have either gotten a new location or we don't.
        handler.removeCallbacks(defaultLocationRunnable);
        if (location == null) {
            // reschedule an update to a default location in 2 seconds
            scheduleDefaultLocation();
            return;
        }

        // Setting this before applying makes the pending fallback return without doing anything if
        // it still runs.
        this.lastLocation = location;
        applyLocationToViews(location);
    }

    /**
     * Save the weather response shown by the weather display, which may be null if no weather data is available yet.
     */
    @Override
    public void saveViewState(Bundle state, View view, int position) {
        HourlyWeatherRecyclerView weatherRecyclerView = (HourlyWeatherRecyclerView) view.findViewById(R.id.weather_location_and_hours_data);
        // The key must match the one read back in restoreViewState. The value is null until a
        // response has been applied.
        state.putParcelable("weatherResponse", weatherRecyclerView.getResponse());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Unregistering and cancelling the fallback stop location updates from reaching views
        // after the recycler view has gone.
        EventBus.getDefault().unregister(this);

        handler.removeCallbacks(defaultLocationRunnable);

        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Restore per-display state for the weather displays.
     * If the saved response is missing or outdated, the view is left unchanged.
     */
    @Override
    public void restoreViewState(Bundle state, View view, int position) {
        HourlyWeatherRecyclerView weatherRecyclerView = (HourlyWeatherRecyclerView) view.findViewById(R.id.weather_location_and_hours_data);
        WeatherResponseModel response = state.getParcelable("weatherResponse");
        // Outdated responses are dropped, so the view keeps its own pending request and fetches
        // fresh data instead.
        if (response != null && !response.isOutdated()) {
            weatherRecyclerView.setResponse(response);

            View label = view.findViewById(R.id.weather_location_and_hours_label);
            label.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public View createViewHolder(ViewGroup parent) {
        // Wraps the context so the card is inflated with themeResId. attachToRoot is false because
        // the RecyclerView adds the view itself.
        Context ctx = new ContextThemeWrapper(parent.getContext(), themeResId);
        View view = LayoutInflater.from(ctx).inflate(R.layout.weather_location_and_hours_card, parent, false);

        HourlyWeatherRecyclerView weatherRecyclerView = view.findViewById(R.id.weather_location_and_hours_data);

        View clickableArea = view.findViewById(R.id.clickableArea);
        clickableArea.setOnClickListener(v -> {
                onCardClicked(weatherRecyclerView, v);
                });

        return view;
    }

    /**
     * This ignores the story and position and returns the shared location, which is null until one
     * is known. Subclasses can supply a per-story location.
     */
    protected Location getStoryLocation(Story story, int position) {
        return lastLocation;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent event) {
        if (lastLocation != null) {
            return;
        }

        updateLocation(event.location);
        lastLocation = event.location;
    }

    @Override
    public void onBindViewHolder(@NonNull Story item, int position, @NonNull View holder) {
        // EventBus throws if a subscriber is registered twice, so unregister comes first.
        // Registering again also redelivers the sticky LocationEvent.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // Removing and adding again keeps each recycled holder in the set only once.
        boundViews.remove(holder);
        boundViews.add(holder);

        // Requires position to be a valid index into the story's card list.
        Card card = item.getCards().get(position);
        // show the card image only if the card has one
        if(TextUtils.isEmpty(card.getcJson().getImage())){
            holder.findViewById(R.id.imageView).setVisibility(View.GONE);
            // With no image, the blackView overlay is hidden together with the image.
            holder.findViewById(R.id.blackView).setVisibility(View.GONE);
        }
        else{
            ImageView imageView = holder.findViewById(R.id.imageView);
            if (!TextUtils.isEmpty(card.getcJson().getImage())) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImageService.buildImageUrl(card.getcJson().getImage(), ImageService.IMAGE_SUFFIX.s), imageView);
                holder.findViewById(R.id.blackView).setVisibility(View.VISIBLE);
            }
        }
        // A null location here schedules the 2 second fallback to the default coordinates.
        updateLocation(getStoryLocation(item, position));
    }

    protected void showWeatherDetails(HourlyWeatherRecyclerView weatherRecyclerView) {
        ShowWeatherDetailsUiRequest event = new ShowWeatherDetailsUiRequest();
        event.setHourlyWeatherRecyclerView(weatherRecyclerView);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean isForPosition(int position) {
        // This delegate accepts every position.
        return true;
    }

    private class DefaultLocationUpdateRunnable implements Runnable {
        @Override
        public void run() {
            if (lastLocation != null) {
                return;
            }

            // The first entries of the two arrays form the default location. Both must parse as
            // doubles.
            String[] latArray = context.getResources().getStringArray(R.array.weather_lats);
            String[] lngArray = context.getResources().getStringArray(R.array.weather_longs);

            HourlyWeatherAdapterDelegate.this.lastLocation = new Location("app");
            HourlyWeatherAdapterDelegate.this.lastLocation.setLatitude(Double.parseDouble(latArray[0]));
            HourlyWeatherAdapterDelegate.this.lastLocation.setLongitude(Double.parseDouble(lngArray[0]));

            applyLocationToViews(lastLocation);
        }
    }
}
