/*
 * Subclass that binds the parent row's five text views by id once the row has been inflated. The
 * constructor registers this row as a listener on its own notifier. onFinishInflate fires that
 * notifier once, guarded by alreadyInflated_, and it calls onViewChanged to look up the children.
 */
package com.callavel.android.weather.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherOnDayTableRow_ extends WeatherOnDayTableRow implements HasViews,
        OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeatherOnDayTableRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Swaps in this row's notifier only while registering, then restores the previous static
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Binds the views only on the first inflation finish.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dayText = hasViews.internalFindViewById(R.id.weather_on_day_day);
        pictoText = hasViews.internalFindViewById(R.id.weather_on_day_picto);
        minTempText = hasViews.internalFindViewById(R.id.weather_on_day_min_temp);
        maxTempText = hasViews.internalFindViewById(R.id.weather_on_day_max_temp);
        percentageText = hasViews.internalFindViewById(R.id.weather_on_day_percentage);
    }
}
