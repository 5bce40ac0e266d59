/*
 * Shows an hourly forecast as a horizontal strip of weather cells. setLocation builds a
 * WeatherRestRequest and asks VolleyRequests_ to fetch it. receiveWeather, subscribed on the
 * EventBus only while the view is attached, applies a response only if its source matches the
 * pending request. An accepted response is wrapped in a ResponseHourlyWeatherUiModel and handed to
 * the inner adapter, which draws an optional current-conditions cell followed by one cell per
 * hour. The layout manager fixes the strip's height from an offscreen template cell, and the
 * decorator widens the outer margins of the first and last cells, optionally centering the row.
 */
package com.callavel.android.weather.hourly;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;
import com.callavel.android.weather.WeatherSpanUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Horizontal recycler view used to to display hourly weather forecast.
 * VolleyRequests are dispatched and responses handled by this view.
 *
 * To use, just configure a location using {@link #setLocation(Location)} and a data model will be requested.
 *
 * The default cell layout is assumed to be a TextView.
 * You can change the cell layout using {@link #setWeatherAtHourResource(int)}.
 *
 */
public class HourlyWeatherRecyclerView extends RecyclerView {

    private final String logTag = HourlyWeatherRecyclerView.class.getSimpleName();

    private LocalWeatherAdapter weatherAdapter;
    private TemplateItemHeightLayoutManager layoutManager;
    private RecyclerViewMarginDecorator marginDecorator;

    /**
     * Used both to inflate each hour cell and to build the offscreen template whose height sets
     * the strip's height.
     */
    private int weatherAtHourLayoutRes = R.layout.weather_at_hour;

    /**
     * pendingRequest decides which responses are accepted; lastAppliedRequest records whose data
     * is on screen and is reset to null whenever a new fetch starts, so the next matching response
     * is not rejected as a duplicate.
     */
    private WeatherRestRequest pendingRequest;
    private WeatherRestRequest lastAppliedRequest;

    private Location location;
    private WeatherResponseModel response;

    private boolean centerContent = false;

    public HourlyWeatherRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourlyWeatherRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Order matters: the layout manager must exist before setWeatherAtHourResource assigns its
     * height template, and the decorator must exist before the first measure pass, which reads its
     * bottom margin.
     */
    private void initViews() {
        layoutManager = new TemplateItemHeightLayoutManager(this, null);

        setWeatherAtHourResource(weatherAtHourLayoutRes);

        marginDecorator = new RecyclerViewMarginDecorator(getContext(), R.dimen.dashboard_weather_around_me_margin_horiz, R.dimen.dashboard_weather_around_me_margin_vert) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int edgeLeft;
                int edgeRight;
                // Centering example: three items 100 px wide, parent 500 px, left and right
                // margins 8 px: 500 - 300 = 200, minus 2*8 + 2*8 gives 168, halved gives 84, so
                // both edges get 84 px.
                if (centerContent) {
                    int itemCount = parent.getAdapter().getItemCount();
                    // Unmeasured cells are measured with unspecified specs so a real width is
                    // available before the first layout.
                    if (view.getMeasuredWidth() == 0) {
                        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    }
                    int items = view.getMeasuredWidth() * itemCount;
                    float spaceLeft = parent.getWidth() - items;
                    spaceLeft = spaceLeft - (itemCount - 1) * getLeft() - (itemCount - 1) * getRight();
                    spaceLeft = spaceLeft * 0.5f;
                    // The edge margin never drops below twice the normal margin, even when the
                    // cells overflow the parent.
                    edgeLeft = Math.round(Math.max(spaceLeft, 2 * getLeft()));
                    edgeRight = Math.round(Math.max(spaceLeft, 2 * getRight()));
                } else {
                    edgeLeft = 2 * getLeft();
                    edgeRight = 2 * getRight();
                }


                int position = parent.getChildLayoutPosition(view);
                // The first cell gets the wide left edge and the last cell the wide right edge;
                // with only one item the first branch wins, so it gets no wide right edge.
                if (position == 0) {
                    outRect.set(edgeLeft, getTop(), getRight(), getBottom());
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(getLeft(), getTop(), edgeRight, getBottom());
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
        addItemDecoration(marginDecorator);

        setLayoutManager(layoutManager);

        weatherAdapter = new LocalWeatherAdapter();
        setAdapter(weatherAdapter);
    }

    public Location getLocation() {
        return this.location;
    }

    public WeatherResponseModel getResponse() {return this.response;}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscriber, so on registration it also receives the latest sticky
     * WeatherResponseModel, if one was posted; the checks below discard responses meant for other
     * requests.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveWeather(WeatherResponseModel weatherResponse) {
        if (!(weatherResponse.getSource() instanceof WeatherRestRequest))
            return;
        WeatherRestRequest currentRequest = (WeatherRestRequest) weatherResponse.getSource();
        // Responses arrive for every instance on the bus, so anything not matching this view's
        // pending request, or arriving before any request, is dropped.
        if (pendingRequest == null || !pendingRequest.matches(currentRequest)) {
            return;
        }

        if (!weatherResponse.isSuccess()) {
            return;
        }

        // outdated data: request it again
        if (weatherResponse.isOutdated()) {
            // Clearing lastAppliedRequest lets the refetched response through the duplicate check;
            // the request is repeated with the cache flag set to true.
            lastAppliedRequest = null;
            VolleyRequests_.getInstance(getContext()).getWeatherWithCacheFlag(pendingRequest, true);
            return;
        }

        WeatherRestRequest lastAppliedRequest = this.lastAppliedRequest;
        // Since currentRequest already matched pendingRequest, this skips responses for a request
        // whose data is already shown.
        if (lastAppliedRequest != null) {
            // don't refresh with the same data twice
            if (lastAppliedRequest.matches(this.pendingRequest)) {
                return;
            }
        }

        String message = "Using response and updating UI: " + System.identityHashCode(this);
        this.response = weatherResponse;
        setModel(new ResponseHourlyWeatherUiModel(weatherResponse, true));
        this.lastAppliedRequest = currentRequest;
    }

    public void setCenterContent(boolean center) {
        this.centerContent = center;
    }

    /**
     * location must not be null, since its coordinates are read at once. A fetch starts only when
     * there is no response, it is outdated, or the new request differs from the pending one;
     * repeating the same coordinates with fresh data sends nothing.
     */
    public void setLocation(Location location) {
        this.location = location;

        WeatherRestRequest currentRequest = new WeatherRestRequest(null, location.getLatitude(), location.getLongitude(), 1);
        if (this.response == null || this.response.isOutdated() || (pendingRequest == null || !pendingRequest.matches(currentRequest))) {

            pendingRequest = currentRequest;
            lastAppliedRequest = null;

            VolleyRequests_.getInstance(getContext())

                    .getWeather(pendingRequest);
        }
    }

    /**
     * Replaces the adapter's model and redraws every cell; a null model makes the adapter report
     * zero items.
     */
    public void setModel(HourlyWeatherUiModel model) {
        String message = "Updating recycler view with weather data: " + System.identityHashCode(this);
        this.weatherAdapter.uiModel = model;
        weatherAdapter.notifyDataSetChanged();
    }

    /**
     * Adopts the response's own source as the pending request so the matching check in
     * receiveWeather passes; the success, outdated and duplicate checks still apply. Null
     * responses and responses from other sources are ignored.
     */
    public void setResponse(WeatherResponseModel response) {
        if(response == null || !(response.getSource() instanceof WeatherRestRequest)) return;
        this.pendingRequest = (WeatherRestRequest) response.getSource();
        receiveWeather(response);
    }

    public void setWeatherAtHourResource(@LayoutRes int layoutRes) {
        this.weatherAtHourLayoutRes = layoutRes;
        // The layout must inflate to a TextView, or this cast throws. It is filled with fixed
        // sample values so its measured height stands for a real hour cell.
        TextView measureView = (TextView) LayoutInflater.from(getContext()).inflate(layoutRes, null, false);
        WeatherSpanUtils.setHourlyWeatherText(measureView, 10, 10, "C", getResources().getString(R.string.SGprecipitation), 2.5f);
        measureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutManager.heightReferenceView = measureView;
        requestLayout();
    }

    /**
     * View type 1 is the current-conditions cell, shown only at position 0; every other position
     * is type 2, an hour cell.
     */
    private class LocalWeatherAdapter extends RecyclerView.Adapter<RecyclerViewWrapper<View>>{

        private HourlyWeatherUiModel uiModel;

        @Override
        public void onBindViewHolder(RecyclerViewWrapper<View> holder, int position) {
            if (getItemViewType(position) == 2) {
                int hour;
                // With a current-conditions cell present, adapter position 1 maps to hour index 0.
                if (uiModel.hasCurrentConditions()) {
                    --position;
                }
                hour = uiModel.getHour(position);
                int temp = uiModel.getHourTemp(position);
                String tempUnit = uiModel.getTempUnit();
                String picto = uiModel.getHourPicto(position);

                TextView view = (TextView) holder.getView();
                WeatherSpanUtils.setHourlyWeatherText(view, hour, temp, tempUnit, picto, 2.5f);
            } else {
                String name = uiModel.getCityName();
                int temp = uiModel.getTemp();
                String tempUnit = uiModel.getTempUnit();
                String picto = uiModel.getPicto();

                TextView view = (TextView) holder.getView();
                WeatherSpanUtils.setDailyWeatherText(view, name, picto, temp, tempUnit, 2.0f, true);
            }
        }

        @Override
        public RecyclerViewWrapper<View> onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            if (viewType == 2) {
                view = inflater.inflate(weatherAtHourLayoutRes, parent, false);
                return new RecyclerViewWrapper<>(view);
            } else {
                view = inflater.inflate(R.layout.weather_at_location, parent, false);
                return new RecyclerViewWrapper<>(view);
            }
        }

        @Override
        public int getItemCount() {
            // Example: twelve hours with current conditions gives 13 items, without gives 12.
            return uiModel == null ? 0 : uiModel.getHourCount() + (uiModel.hasCurrentConditions() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position==0 && uiModel.hasCurrentConditions()) {
                return 1;
            }
            return 2;
        }
    }

    /**
     * Forces the strip's height to exactly the template cell's height plus twice the decorator's
     * bottom margin, regardless of the cells' own heights.
     */
    private class TemplateItemHeightLayoutManager extends LinearLayoutManager {

        private View heightReferenceView;
        private final RecyclerView recyclerView;

        public TemplateItemHeightLayoutManager(RecyclerView recyclerView, View heightReferenceView) {
            super(recyclerView.getContext(), HORIZONTAL, false);

            this.heightReferenceView = heightReferenceView;
            this.recyclerView = recyclerView;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Skipped in the layout editor, where the template is not measured again.
            if (!isInEditMode()) {
                heightReferenceView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }

            // Example: a 60 px template with an 8 px bottom margin gives an exact height of 76 px.
            int measuredHeight = heightReferenceView.getMeasuredHeight() + (2 * marginDecorator.getBottom());
            super.onMeasure(recycler, state, widthSpec,
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));

            if (!isInEditMode()) {
                recyclerView.setMinimumHeight(HourlyWeatherRecyclerView.this.getMeasuredHeight());
            }
        }
    }
}
