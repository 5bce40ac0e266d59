/*
 * Builds styled weather labels for TextViews. The hourly label shows time, temperature and weather
 * glyph on three lines. The daily label shows date, glyph and temperature, either on one line or
 * with the glyph on a new line. Each method sets the text on the view and also returns the
 * builder. Glyphs come from a hex code turned into a character, recoloured with the theme's sunny
 * color for one code, and given a typeface through ScaleGloballyUtil.
 */
package com.callavel.android.weather;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.utils.ScaleGloballyUtil;

import java.util.Calendar;

public class WeatherSpanUtils {

    private WeatherSpanUtils() {
    }

    public static int getSunnyColor(Context context) {
        TypedValue sunnyColor = new TypedValue();
        // With resolveRefs set to true, references are followed, so data holds the final color
        // value.
        context.getTheme().resolveAttribute(R.attr.weatherSunnyColor, sunnyColor, true);
        return sunnyColor.data;
    }

    public static SpannableStringBuilder setHourlyWeatherText(TextView weatherTextView, int hour, int temp, String tempUnit,
                                                               final String pictoCode, float pictoScaling) {
        boolean is24Hour = DateFormat.is24HourFormat(weatherTextView.getContext());

        Calendar calendar = Calendar.getInstance();
        // Starts from the epoch so that only the hour set below varies; the string resource then
        // formats this Date as the time label.
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);

        Resources res = weatherTextView.getResources();
        SpannableStringBuilder resultText = new SpannableStringBuilder();
        resultText.append(res.getString(
                is24Hour ? R.string.text_utils_oclock_24 : R.string.text_utils_oclock_12,
                calendar.getTime()));
        resultText.append("\n");
        // Any unit other than exactly "F", including null, is shown in the Celsius format.
        int temperatureKey = "F".equals(tempUnit) ?
                R.string.text_utils_temp_f : R.string.text_utils_temp_c;
        resultText.append(res.getString(temperatureKey, temp));
        resultText.append("\n");
        // unicode character of the weather symbol
        int spanStart = resultText.length();
        if (null != pictoCode) {
            // Builds a hex numeric character reference from the code; for example, "f061" becomes
            // "&#xf061".
            resultText.append(ScaleGloballyUtil.fromHtml("&#x" + pictoCode));
            // Sun symbol has a dark yellow color
            if ("f061".equals(pictoCode)) {
                resultText.setSpan(
                        new ForegroundColorSpan(getSunnyColor(weatherTextView.getContext())),
                        spanStart, resultText.length(), 0);
            }
        }
        // Applied even when there is no glyph; the range is then empty, running from the end to
        // the end.
        resultText.setSpan(new RelativeSizeSpan(pictoScaling), spanStart, resultText.length(), 0);

        ScaleGloballyUtil.applyTypeface(resultText, spanStart, resultText.length());

        weatherTextView.setText(resultText);
        return resultText;
    }

    public static SpannableStringBuilder setDailyWeatherText(TextView weatherTextView, final String dateText,
                                                              final String pictoCode,
                                                              int temperature, String tempUnit, float pictoScalingSize,
                                                              boolean appendPictoToNewLine) {

        SpannableStringBuilder resultText = new SpannableStringBuilder(dateText);
        if (appendPictoToNewLine) {
            resultText.append("\n");
        } else {
            // In inline mode, the date and glyph are separated by a middle dot padded with two
            // non-breaking spaces on each side.
            resultText.append("\u00a0\u00a0\u00b7\u00a0\u00a0");
        }
        int spanStart = resultText.length();
        if (null != pictoCode) {
            resultText.append(ScaleGloballyUtil.fromHtml(("&#x" + pictoCode)));
            // Sun symbol has a dark yellow color
            if ("f061".equals(pictoCode)) {
                resultText.setSpan(
                        new ForegroundColorSpan(getSunnyColor(weatherTextView.getContext())),
                        spanStart, resultText.length(), 0);
            }
        }
        // The typeface covers only the glyph, since the temperature is appended after this call.
        ScaleGloballyUtil.applyTypeface(resultText, spanStart, resultText.length());
        // Unlike in the hourly label, the unit is appended raw after a degree sign; for example,
        // 21 and "C" give " 21°C".
        resultText.append(" ").append(String.valueOf(temperature)).append("\u00b0").append(tempUnit);
        if (appendPictoToNewLine) {
            // Glyph and temperature are scaled only in new-line mode; inline, pictoScalingSize is
            // ignored.
            resultText.setSpan(new RelativeSizeSpan(pictoScalingSize), spanStart, resultText.length(), 0);
        }

        weatherTextView.setText(resultText);
        return resultText;
    }
}
