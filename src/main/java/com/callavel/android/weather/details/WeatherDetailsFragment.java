/*
 * Shows detailed weather for one WeatherRestRequest: a location header with icon and temperature,
 * an hourly strip and a table of up to seven day rows. Responses arrive as sticky
 * WeatherResponseModel events while the fragment sits between onStart and onStop. setModel drops
 * responses whose source request does not match this fragment's, and keeps the model for onStart
 * when the view is not yet built. updateUi draws a model, asks for fresh data when it is outdated,
 * and records it; uiUpdated resets on each onStop so the stored model is redrawn on the next
 * start.
 */
package com.callavel.android.weather.details;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;
import com.callavel.android.weather.WeatherSpanUtils;
import com.callavel.android.weather.hourly.HourlyWeatherRecyclerView;
import com.callavel.android.weather.hourly.ResponseHourlyWeatherUiModel;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.weather_details)
public class WeatherDetailsFragment extends Fragment implements Serializable {

    @ViewById(R.id.weather_details_location)
    TextView locationView;
    @ViewById(R.id.weather_details_next_hours)
    HourlyWeatherRecyclerView nextHoursRecyclerView;
    @ViewById(R.id.weather_details_label)
    TextView loadingLabel;
    @ViewById(R.id.weather_on_days)
    TableLayout weatherOnDays;

    /**
     * Decides which responses belong here: setModel compares each incoming response's source
     * against it, and a null value rejects them all.
     */
    @FragmentArg
    WeatherRestRequest restRequest;
    /**
     * When true, updateWeekdaysWeather hides the table's last row.
     */
    @FragmentArg
    boolean singleFragment;

    /**
     * Last fully drawn model, or one received before the view existed; it is kept across
     * recreation and drawn again by onStart.
     */
    @InstanceState
    WeatherResponseModel model;

    @Bean
    VolleyRequests volley;
    @Bean
    MixPanelService tracking;

    private static final String TAG = WeatherDetailsFragment.class.getSimpleName();
    /**
     * Caps both the rows that are bound and the rows that are hidden.
     */
    private static final int MAX_DAYS = 7;
    private static final float ICON_SCALING = 1.5F;
    /**
     * True once updateUi has fully drawn a model since the last onStop; onStart redraws the stored
     * model only while it is false.
     */
    private boolean uiUpdated;
    /**
     * The day row that already carries the weekday measuring listener, so it is added only once
     * per row.
     */
    private WeatherOnDayTableRow listenedRow;


    @AfterViews
    void initViews() {
        nextHoursRecyclerView.setWeatherAtHourResource(R.layout.weather_at_hour_with_style);
        // Without a location, the header is still built, with an empty name, and then made
        // INVISIBLE so the layout keeps its space.
        if (restRequest == null || restRequest.getLocation() == null) {
            WeatherSpanUtils.setDailyWeatherText(locationView, "", "f062",
                    0, "C", ICON_SCALING, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            locationView.setVisibility(View.INVISIBLE);
        } else {
            // Placeholder header: the name plus a fixed icon code and a zero Celsius reading,
            // shown until real data arrives.
            SpannableStringBuilder text = WeatherSpanUtils.setDailyWeatherText(locationView, restRequest.getLocation(), "f062",
                    0, "C", ICON_SCALING, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            // Colours everything after the name transparent so only the location shows. For
            // "Paris" the span runs from index 5 to the end of the text.
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.transparent)), restRequest.getLocation().length(), text.length(), 0);
            locationView.setText(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tracking.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.weatherDetail, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering a sticky subscriber at once delivers the last posted WeatherResponseModel to
        // receiveWeather on the main thread.
        EventBus.getDefault().register(this);
        // Covers a model kept by setModel before the view existed, or one restored from saved
        // state.
        if (!uiUpdated && model != null) {
            updateUi(model);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Events posted while stopped are not received, so the next onStart must redraw the stored
        // model.
        uiUpdated = false;
    }


    /**
     * Receives the sticky WeatherResponseModel weather model through EventBus.
     *
     * @param model The WeatherResponseModel weather model
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveWeather(WeatherResponseModel model) {
        setModel(model);
    }


    private void updateUi(WeatherResponseModel model) {
        // A failed response swaps the label for a glyph scaled four times at half opacity and
        // shows an error snackbar. Nothing else is redrawn, and neither model nor uiUpdated
        // changes.
        if (!model.isSuccess()) {
            SpannableStringBuilder errorText = new SpannableStringBuilder().append(ScaleGloballyUtil.toSpannable("F107"));
            errorText.setSpan(new RelativeSizeSpan(4.0F), 0, errorText.length(), 0);
            loadingLabel.setText(errorText);
            loadingLabel.setAlpha(0.5F);
            Snackbar.make(getView(), R.string.unexpected_error, Snackbar.LENGTH_LONG).show();
            return;
        }

        // An outdated model is still drawn below, while a new request for the same restRequest is
        // sent with the cache flag set to true.
        if (model.isOutdated()) {
            loadingLabel.setText(R.string.loading_weather_data);
            loadingLabel.setAlpha(1.0F);
            loadingLabel.setVisibility(View.VISIBLE);
            volley.getWeatherWithCacheFlag(restRequest, true);
        }

        WeatherResponseModel.Weather weather = model.getWeather();
        // With no weather data, the loading label stays as it is and the model is not recorded.
        if (weather == null) {
            return;
        }

        WeatherResponseModel.City nearestCity = weather.getNearestCity();
        // The request's own location wins; the nearest city's name is used only when the request
        // has none. restRequest must be non-null here.
        String location = restRequest.getLocation() == null && nearestCity != null ? nearestCity.getName() : restRequest.getLocation();

        WeatherSpanUtils.setDailyWeatherText(locationView, location, weather.getPicto(), weather.getTemp(),
                weather.getTempUnit(), ICON_SCALING, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        locationView.setVisibility(View.VISIBLE);
        loadingLabel.setVisibility(View.INVISIBLE);

        nextHoursRecyclerView.setVisibility(View.VISIBLE);
        nextHoursRecyclerView.setCenterContent(true);
        nextHoursRecyclerView.setModel(new ResponseHourlyWeatherUiModel(model, false));
        // Both the hourly strip and the day table get fresh adapters built from the same model.
        updateWeekdaysWeather(new ResponseWeatherOnDayUiModel(model));

        // Recorded only after a full draw, so onSaveInstanceState keeps the last shown model.
        this.model = model;
        uiUpdated = true;
    }

    private void updateWeekdaysWeather(WeatherOnDayUiModel model) {
        // Localized long weekday names, used only to measure the widest name against the day
        // cell's width.
        Map<String, Integer> weekdayStrings = Calendar.getInstance().getDisplayNames(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // A response with ten days binds seven rows; one with four binds four.
        int dayCount = Math.min(MAX_DAYS, model.getDayCount());
        // The table's last child is not treated as a day row: the hiding loops and the style loop
        // stop before it, and only singleFragment hides it.
        int rowCount = weatherOnDays.getChildCount();
        int day = 0;
        // Reuses the listener already on the first row while the table still has that same row, so
        // redraws do not stack listeners. After the view is rebuilt the rows differ, and a new
        // listener is added.
        WeatherOnDayTableRow firstRow = listenedRow == weatherOnDays.getChildAt(0) ? listenedRow : null;
        for (; day < dayCount; day++) {
            final WeatherOnDayTableRow row = (WeatherOnDayTableRow) weatherOnDays.getChildAt(day);
            // With this resource flag set, long names are always used and no measuring happens.
            if (getResources().getBoolean(R.bool.weather_full_weekdays)) {
                row.setLongWeekOfDayStyle(true);
            } else if (firstRow == null) {
                // Use long weekday names only if every one of them fits into the measured width
                row.addDayLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Measures only when the cell's bounds actually changed, so other layout
                        // passes do nothing.
                        if (left != oldLeft || top != oldTop || bottom != oldBottom || right != oldRight) {
                            Rect textBounds = new Rect();
                            TextPaint paint = ((TextView) v).getPaint();
                            boolean tableRowHigherThanRowContent = true;
                            for (String dayName : weekdayStrings.keySet()) {
                                paint.getTextBounds(dayName, 0, dayName.length(), textBounds);
                                // A name counts as too wide at 90% of the cell width: in a 200 px
                                // cell, any name 180 px or wider switches every row to short
                                // names.
                                if (textBounds.width() >= (right - left) * 0.9F) {
                                    tableRowHigherThanRowContent = false;
                                    break;
                                }
                            }
                            // The result is applied to every row before the last child, including
                            // rows hidden for lack of days; rowCount is the count taken when the
                            // listener was added.
                            for (int day = 0; day < rowCount - 1; day++) {
                                ((WeatherOnDayTableRow) weatherOnDays.getChildAt(day)).setLongWeekOfDayStyle(tableRowHigherThanRowContent);
                            }
                        }
                    }
                });
                // Only the first bound row gets the listener, and its measurement sets the style
                // of all rows.
                firstRow = row;
                listenedRow = row;
            }
            row.bind(model.getDayMillis(day), model.getPictoCode(day), model.getPrecipitationText(day),
                    model.getMinTemp(day), model.getMaxTemp(day), model.getTemperatureUnit());
        }
        // Hides the unused day rows. With 5 days and 9 children the bound is min(8, 7) = 7, so
        // rows 5 and 6 are hidden.
        for (; day < Math.min(rowCount - 1, MAX_DAYS); day++) {
            weatherOnDays.getChildAt(day).setVisibility(View.GONE);
        }
        //The last row is hidden when this fragment is shown on its own
        if (singleFragment) {
            View r = weatherOnDays.getChildAt(rowCount - 1);
            r.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the view with a weather response that belongs to this fragment's request.
     *
     * @param model
     *         The weather response from a rest call
     */
    public void setModel(WeatherResponseModel model) {
        // Responses with no WeatherRestRequest source are ignored, since they cannot be matched to
        // this fragment.
        if (model == null) {
            return;
        }

        Object source = model.getSource();
        if (!(source instanceof WeatherRestRequest)) {
            return;
        }

        WeatherRestRequest request = (WeatherRestRequest) source;
        // Because matching uses matches, several fragments can listen to the same events and each
        // keeps only its own responses.
        if (restRequest == null || !restRequest.matches(request)) {
            //This WeatherDetailsFragment object does not correspond to the one passed onto the rest call.
            return;
        }

        if (getView() == null) {
            //This view is not initialized yet. Remember weather model for onStart
            this.model = model;
            return;
        }

        updateUi(model);
    }

    public WeatherRestRequest getRestRequest() {
        return restRequest;
    }

    /**
     * Changes which responses setModel accepts from now on.
     */
    public void setRestRequest(WeatherRestRequest restRequest) {
        this.restRequest = restRequest;
    }

    public WeatherResponseModel getModel() {
        return model;
    }
}
