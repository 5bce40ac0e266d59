/*
 * Text label that shows a duration and refreshes it on a UI-thread loop. Attaching shows the first
 * value at once and posts a tick every second, or every half second when blinking; blinking ticks
 * alternate between hiding the text and showing it updated. Detaching removes the pending tick.
 * Subclasses hold the duration, update it, format it and say when to stop. The text schema is
 * chosen by comparing elapsed seconds with numeric thresholds taken from the schemata keys, and
 * formatDuration fills in its day, hour, minute and second placeholders.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCount;
import de.rendavia.mticket.response.MessageBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class TicketCountView extends AppCompatTextView {

    private static final String logTag = TicketCountView.class.getSimpleName();

    private Handler updateHandler;
    private Runnable tickRunnable;

    private String defaultText;
    private Map<String, String> schemaTexts;
    /**
     * Numeric schemata keys in ascending order; non-numeric keys are logged and skipped.
     */
    private List<Long> sortedThresholds;

    private boolean blinkEnabled = false;
    private boolean blinkHidden = false;

    public TicketCountView(Context context, TicketHeaderContentCount countElement) {
        super(context);

        defaultText = countElement.getSchema();
        schemaTexts = countElement.getSchemata();

        // Without schemata, only the default schema is used.
        if (schemaTexts != null) {
            sortedThresholds = new ArrayList<>(schemaTexts.size());

            Long sortedKey;
            for (String key : schemaTexts.keySet()) {
                try {
                    sortedKey = Long.valueOf(key);
                    sortedThresholds.add(sortedKey);
                } catch (NumberFormatException e) {
                    LogCat.e(logTag, e.getClass().getSimpleName() + " in orderSchemataKeys: "
                            + e.getMessage());
                }
            }

            Collections.sort(sortedThresholds);
        }

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // A null handler after detaching, or a finished count, ends the loop because no
                // further tick is posted; the last text stays.
                if (updateHandler != null && !isFinished()) {
                    long nextTick = 1000L;

                    // Example with blinking: ticks every 500 ms alternate between hidden and shown
                    // with a new value, so the value still changes once per second.
                    if (blinkEnabled) {
                        nextTick = 500L;
                    }

                    if (!blinkEnabled || blinkHidden) {
                        blinkHidden = false;

                        setVisibility(VISIBLE);
                        updateElapsed();
                        setText(getFormattedText());
                    } else {
                        blinkHidden = true;

                        setVisibility(INVISIBLE);
                    }
                    updateHandler.postDelayed(tickRunnable, nextTick);
                }
            }
        };
    }

    /**
     * Force 2-digit representation for single-digit numbers, e.g. 5 -> 05.
     */
    private static String padZero(long valueToPad) {
        String paddedValue = String.valueOf(valueToPad);
        // Values of 9 or less get a leading zero: 5 becomes "05", while 42 stays "42".
        if (valueToPad <= 9) {
            paddedValue =  MessageBuilder.newStringBuilder("0").append(paddedValue).toString();
        }
        return paddedValue;
    }

    /**
     * Replaces the textual placeholders with the values of tDurationMillis.
     */
    @SuppressWarnings("unused")
    @TargetApi(9)
    protected String formatDuration(final String schema, Long tDurationMillis) {
        String formattedRemainingTime = schema;
        Calendar duration = Calendar.getInstance(Locale.getDefault());
        duration.setTimeInMillis(tDurationMillis);

        // Units are consumed largest first: each unit present subtracts its share, so the next one
        // shows only the remainder, and a unit that is absent leaves its share in the next one.
        // Example: 90,061,000 ms with "%H%:%mm%" gives 25 hours, then 1 minute, so "25:01".
        if (formattedRemainingTime.contains("%d%") || formattedRemainingTime.contains("%dd%")) {
            long days = TimeUnit.MILLISECONDS.toDays(tDurationMillis);
            tDurationMillis -= TimeUnit.DAYS.toMillis(days);
            // If a schema holds both forms, only the unpadded one is replaced.
            if (formattedRemainingTime.contains("%d%")) {
                // 1 or 2 digits for days (not filled with 0)
                formattedRemainingTime = formattedRemainingTime.replace("%d%", String.valueOf(days));
            } else {
                // 2 digits for days (filled with 0)
                formattedRemainingTime = formattedRemainingTime.replace("%dd%", padZero(days));
            }
        }

        if (formattedRemainingTime.contains("%H%") || formattedRemainingTime.contains("%HH%")) {
            long hours = TimeUnit.MILLISECONDS.toHours(tDurationMillis);
            tDurationMillis -= TimeUnit.HOURS.toMillis(hours);
            if (formattedRemainingTime.contains("%H%")) {
                formattedRemainingTime = formattedRemainingTime.replace("%H%", String.valueOf(hours));
            } else {
                formattedRemainingTime = formattedRemainingTime.replace("%HH%", padZero(hours));
            }
        }

        if(formattedRemainingTime.contains("%m%") || formattedRemainingTime.contains("%mm%")){
            long minutes = TimeUnit.MILLISECONDS.toMinutes(tDurationMillis);
            tDurationMillis -= TimeUnit.MINUTES.toMillis(minutes);
            if (formattedRemainingTime.contains("%m%")) {
                formattedRemainingTime = formattedRemainingTime.replace("%m%", String.valueOf(minutes));
            } else {
                formattedRemainingTime = formattedRemainingTime.replace("%mm%", padZero(minutes));
            }
        }

        if (formattedRemainingTime.contains("%s%") || formattedRemainingTime.contains("%ss%")) {
            // Seconds are the last unit, so leftover milliseconds are simply truncated.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(tDurationMillis);

            if(formattedRemainingTime.contains("%s%")){
                formattedRemainingTime = formattedRemainingTime.replace("%s%", String.valueOf(seconds));
            } else {
                formattedRemainingTime = formattedRemainingTime.replace("%ss%", padZero(seconds));
            }
        }

        return formattedRemainingTime;
    }

    protected abstract boolean isFinished();

    protected abstract long getElapsedMillis();

    protected abstract void updateElapsed();

    protected abstract String getFormattedText();

    public void setBlinkEnabled(boolean blinkEnabled) {
        this.blinkEnabled = blinkEnabled;
    }

    @Override
    protected void onAttachedToWindow() {
        // Updating immediately shows the right text before the first tick, which comes a second
        // later.
        updateElapsed();
        setText(getFormattedText());

        // Created on attach, so it is bound to the UI thread's looper; the tick loop also treats a
        // non-null handler as a sign that the view is attached.
        updateHandler = new Handler();
        updateHandler.postDelayed(tickRunnable, 1000L);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tick already posted is removed, so no old loop survives a later attach.
        updateHandler.removeCallbacks(tickRunnable);
        updateHandler = null;

        System.gc();

        super.onDetachedFromWindow();
    }

    protected String selectSchemaText() {
        // Picks the text of the first threshold above the elapsed seconds, else the default.
        // Example: with thresholds 60 and 3600, 30 s picks "60", 600 s picks "3600", and 7200 s
        // falls back to the default.
        long elapsedSeconds = getElapsedMillis() / 1000L;

        if (sortedThresholds != null) {
            for (long seconds : sortedThresholds) {
                if (elapsedSeconds < seconds) {
                    return schemaTexts.get(String.valueOf(seconds));
                }
            }
        }

        return defaultText;
    }

}
