/*
 * Table row that shows one day's forecast: weekday name, a pictogram, precipitation with a label,
 * and the maximum and minimum temperature with a unit. bind fills all five text views and
 * remembers the day, so setLongWeekOfDayStyle can redraw the weekday as a long or short name
 * without a new bind. The child views are assigned by the subclass after inflation, so the methods
 * here need an inflated row.
 */
package com.callavel.android.weather.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.weather.WeatherSpanUtils;

import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class WeatherOnDayTableRow extends TableRow {

    @ViewById(R.id.weather_on_day_day)
    TextView dayText;
    @ViewById(R.id.weather_on_day_picto)
    TextView pictoText;
    @ViewById(R.id.weather_on_day_min_temp)
    TextView minTempText;
    @ViewById(R.id.weather_on_day_max_temp)
    TextView maxTempText;
    @ViewById(R.id.weather_on_day_percentage)
    TextView percentageText;

    /**
     * Shared by all rows; every use sets its time first, so no value carries over from one row to
     * another.
     */
    private static Calendar calendar = Calendar.getInstance();
    private boolean longWeekOfDayStyle;
    /**
     * -1 means the row has not been bound yet.
     */
    private long dayTimeMillis = -1;
    /**
     * Picto colors from before any recolor, captured on the first bind so later binds can restore
     * them.
     */
    private ColorStateList defaultPictoColors;

    public WeatherOnDayTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDayLayoutChangeListener(View.OnLayoutChangeListener listener) {
        // dayText is assigned only after inflation, so this must be called on an inflated row.
        this.dayText.addOnLayoutChangeListener(listener);
    }

    @SuppressLint("SetTextI18n")
    public void bind(long dayTimeMillis, String pictoCode, String percentage, int temperatureTomorrowMin, int temperatureTomorrowMax, String temperatureUnit) {
        calendar.setTimeInMillis(dayTimeMillis);
        this.dayTimeMillis = dayTimeMillis;

        this.dayText.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, this.longWeekOfDayStyle ? Calendar.LONG : Calendar.SHORT, Locale.getDefault()));
        this.pictoText.setText(ScaleGloballyUtil.toSpannable(pictoCode));

        if (this.defaultPictoColors == null) {
            this.defaultPictoColors = this.pictoText.getTextColors();
        }
        // One pictogram code gets the sunny color; any other code reverts to the captured default,
        // so a row bound again doesn't keep the sunny color.
        if ("f061".equals(pictoCode)) {
            this.pictoText.setTextColor(WeatherSpanUtils.getSunnyColor(getContext()));
        } else {
            this.pictoText.setTextColor(this.defaultPictoColors);
        }

        // Example: percentage "40%" gives "40% " (length 4); the label is then appended and drawn
        // at 80% size from index 4 to the end.
        SpannableStringBuilder precipitationBuilder = new SpannableStringBuilder(percentage).append(" ");
        int length = precipitationBuilder.length();
        precipitationBuilder.append(ScaleGloballyUtil.toSpannableWithEntity(getResources().getString(R.string.SGprecipitation), true));
        precipitationBuilder.setSpan(new RelativeSizeSpan(0.8f), length, precipitationBuilder.length(), 0);

        this.percentageText.setText(precipitationBuilder);

        // Example: max 21 with unit "C" becomes "21 °C", and the span covers index 2 to 5, so "
        // °C" is drawn at 80% size while the number keeps full size.
        SpannableStringBuilder temperatureMaxBuilder = new SpannableStringBuilder(String.valueOf(temperatureTomorrowMax));
        SpannableStringBuilder temperatureMinBuilder = new SpannableStringBuilder(String.valueOf(temperatureTomorrowMin));
        length = temperatureMaxBuilder.length();
        int length1 = temperatureMinBuilder.length();
        temperatureMaxBuilder.append(" °").append(temperatureUnit);
        temperatureMinBuilder.append(" °").append(temperatureUnit);
        temperatureMaxBuilder.setSpan(new RelativeSizeSpan(0.8f), length, temperatureMaxBuilder.length(), 0);
        temperatureMinBuilder.setSpan(new RelativeSizeSpan(0.8f), length1, temperatureMinBuilder.length(), 0);

        this.maxTempText.setText(temperatureMaxBuilder);
        this.minTempText.setText(temperatureMinBuilder);
    }

    public void setLongWeekOfDayStyle(boolean value) {
        // An unchanged style, or an unbound row (dayTimeMillis -1), leaves the text as it is.
        if (this.longWeekOfDayStyle == value) {
            return;
        }

        this.longWeekOfDayStyle = value;
        if (this.dayTimeMillis != -1) {
            calendar.setTimeInMillis(this.dayTimeMillis);
            this.dayText.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, this.longWeekOfDayStyle ? Calendar.LONG : Calendar.SHORT, Locale.getDefault()));
        }
    }


}
