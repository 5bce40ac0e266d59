package com.callavel.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.dao.OpenTimes;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.OpenTimesWsModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.ocpsoft.prettytime.PrettyTime;

public class TimeUtil {

    /**
     * Formats date relative to now.
     * Example output: "in 2 hours" or "3 days ago"
     *
     * @param date
     * @return String formatted date
     */
    public static String formatRelativeTime(Date date) {
        // Relative to the moment of the call, in the default locale.
        return new PrettyTime().format(date);
    }

    /**
     * Formats Date object to UTC timestamp;
     *
     * @param date
     */
    public static String formatUtcTimestamp(Date date) {
        // A new formatter per call, since SimpleDateFormat instances must not be shared across
        // threads. The pattern gives "yyyy-MM-dd HH:mm:ss" in UTC, with no zone suffix.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    /**
     * Shows corresponding message in the given textView Field.
     * If current time is within start and finish date, shows open, else show "Open from 10:00", if start is directly after current time.
     *
     * @param openTimes List of opening and closing times.
     * @param context
     * @param textView  The textView where the message should be shown.
     * @param iconView  The openTime icon to show or hide.
     */
    public static void updateOpenStatus(List<OpenTimesWsModel> openTimes, Context context, TextView textView, FontView iconView, MiniStory.StoryTypeEnum storyType) {
        // Only a slot that starts and ends on today's date counts, and the first such slot wins.
        // With none, both views are hidden. Outside that slot, the next future start from the
        // whole list is shown instead. If that fails too, the views are hidden.
        Date closest_start = null;
        Date closest_end = null;
        Date now = now();

        if (!CollectionUtils.isEmpty(openTimes)) {
            for (OpenTimesWsModel opentime : openTimes) {
                if (opentime != null) {
                    // Today is judged in the device time zone, so a slot running past midnight
                    // never matches.
                    if (isSameDay(now, opentime.getStart()) && isSameDay(now, opentime.getEnd())) {
                        closest_start = opentime.getStart();
                        closest_end = opentime.getEnd();
                        break;
                    }
                }
            }
        }

        // If no opening start end times were found for the current day,
        // dont display any message.
        boolean show = false;
        if (closest_start != null && closest_end != null) {
            show = true;

            if (!showOpenIfWithinRange(context, closest_start, closest_end, textView, iconView, storyType)) {
                // findNextOpening sorts openTimes in place, which reorders the caller's list.
                Date next_time = findNextOpening(openTimes);
                if (!showOpenFromTime(context, next_time, textView, iconView, storyType)) {
                    show = false;
                }
            }
        }

        if (!show) {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }

            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the given time.
     *
     * @param context
     * @param time
     * @param textView
     * @param iconView
     * @param storyType
     * @return true if the message was set
     */
    private static boolean showOpenFromTime(Context context, Date time, TextView textView, FontView iconView, MiniStory.StoryTypeEnum storyType) {
        if (textView != null && storyType == MiniStory.StoryTypeEnum.Event) {
            return false;
        }

        if (time == null) {
            return false;
        }

        // The icon is shown before the text view is checked. With a null text view this returns
        // false and the caller hides the icon again.
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }

        final StringBuilder msg = new StringBuilder();
        msg.append(context.getResources().getString(R.string.text_utils_open_from));
        msg.append(" ");
        msg.append(getRelativeDayString(context, time, true));
        msg.append(" ");
        msg.append(formatTimeOfDay(context, time));

        if (textView != null) {
            textView.setText(msg.toString());
            textView.setVisibility(View.VISIBLE);
            return true;
        }

        return false;
    }

    /**
     * Shows open if the two dates are not null and within current time,
     * returns true if the message could be set.
     *
     * @param start
     * @param end
     * @param textView
     * @param iconView
     * @param storyType
     * @return true if the message was set
     */
    private static boolean showOpenIfWithinRange(Context context, Date start, Date end, TextView textView, FontView iconView, MiniStory.StoryTypeEnum storyType) {
        Date now = now();

        // For events with a text view this reports success without touching the views. The caller
        // then neither looks for a next opening nor hides anything.
        if (textView != null && (storyType == MiniStory.StoryTypeEnum.Event)) {
            return true;
        }

        if (start == null || end == null) {
            return false;
        }

        // Start is inclusive and end exclusive. A 10:00–18:00 slot counts as open at 10:00 but not
        // at 18:00.
        if ((now.equals(start) || now.after(start)) && now.before(end)) {
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }

            if (textView != null) {
                textView.setText(R.string.text_utils_open);
                textView.setVisibility(View.VISIBLE);
            }

            return true;
        }

        return false;
    }

    /**
     * Returns the currently opening status.
     *
     * @param context      Context to get string from resources.
     * @param openingTimes List of opening and closing times.
     * @return The message to be shown as a string or null if there was no actual message.
     */
    public static String getOpeningStatusText(Context context, List<OpenTimes> openingTimes, MiniStory.StoryTypeEnum storyType) {

        // No opening times mean no message.
        if (!CollectionUtils.isEmpty(openingTimes)) {
            // Any slot containing now gives "open", and a non-empty list without one gives
            // "closed". A null or empty list gives null.
            for (OpenTimes opentime : openingTimes) {
                if (isNowWithin(opentime.getStart(), opentime.getEnd())) {
                    return context.getResources().getString(R.string.text_utils_open);
                }
            }

            return context.getResources().getString(R.string.text_utils_closed);
        }

        return null;

    }

    /**
     * Null on either side gives false. Equality is decided by year and day of year in the default
     * time zone, which the zeroed time fields do not change.
     */
    public static Boolean isSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(d1);
        c2.setTime(d2);

        // Make sure only dates are compared
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static Date findNextOpening(List<OpenTimesWsModel> openTimes) {
        if (CollectionUtils.isEmpty(openTimes)) {
            return null;
        }

        // Null entries and null starts sort to the end, so the loop below sees real starts in
        // ascending order and returns the earliest future one.
        Collections.sort(openTimes, (o1, o2) -> {
            Date start1 = null;
            if (o1 != null && o1.getStart() != null) {
                start1 = o1.getStart();
            } else {
                return 1;
            }
            Date start2 = null;
            if (o2 != null && o2.getStart() != null) {
                start2 = o2.getStart();
            } else {
                return -1;
            }
            return start1.compareTo(start2);
        });

        Date now = now();
        for (OpenTimesWsModel o : openTimes) {
            // A slot starting exactly now is not after now and is skipped.
            if (o != null && o.getStart() != null && o.getStart().after(now)) {
                return o.getStart();
            }
        }

        return null;
    }

    /**
     * Returns the current time.
     *
     * @return Returns the current time as a Date object.
     */
    public static Date now() {
        return new Date();
    }

    /**
     * Returns the number of whole days between the two dates.
     *
     * @param d1
     * @param d2
     * @return number of days
     */
    public static int daysBetween(Date d1, Date d2) {
        // The absolute difference makes argument order irrelevant. The value counts whole 24-hour
        // blocks, truncated: 47 hours gives 1, even across two calendar dates.
        final long diff = Math.abs(d2.getTime() - d1.getTime());
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * returns day of month
     *
     * @param d
     * @return day of month
     */
    public static String getDayOfMonth(Date d) {
        // Uses the default locale and time zone.
        return new SimpleDateFormat("d").format(d);
    }

    /**
     * @param d
     * @return full month name
     */
    public static String getMonthName(Date d) {
        return new SimpleDateFormat("MMMM").format(d);
    }

    /**
     * Returns the time of day in according to locale.
     *
     * @param context
     * @param d
     * @return time of day
     */
    public static String formatTimeOfDay(Context context, Date d) {
        String timeStr = "";
        // Follows the device 12/24-hour setting. 14:05 becomes "14:05" or "02:05" plus the
        // locale's PM marker.
        if (DateFormat.is24HourFormat(context)) {
            // 24-hour
            timeStr = new SimpleDateFormat("HH:mm").format(d);
        } else {
            timeStr = new SimpleDateFormat("hh:mm a").format(d);
        }
        return timeStr;
    }

    /**
     * Returns the relative day part (Today, Yesterday, ...) of the given date,
     * or null if it could not be generated.
     *
     * @param c
     * @param d
     * @return string describing the day.
     */
    public static String getRelativeDayString(Context c, Date d, boolean shouldFirstCharBeLowerCase) {
        // The result has a day part, a comma and a time, with day resolution and a transition
        // after one week. Only the text before the first comma is kept, lowercased on its first
        // letter when requested.
        String relativeDateString = DateUtils.getRelativeDateTimeString(c,
                d.getTime(),
                DateUtils.DAY_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS,
                0).toString();

        int comma_index = relativeDateString.indexOf(",");

        // There was a comma in the given date, so we are fine.
        if (comma_index != -1) {
            String dateString = relativeDateString.substring(0, comma_index);

            if (shouldFirstCharBeLowerCase && !TextUtils.isEmpty(dateString)) {
                dateString = (dateString.substring(0, 1).toLowerCase() + dateString.substring(1));
            }

            return dateString;
        }
        // This is strange, no comma in date, this shouldnt be, so we report this to crashlytics
        else {
            // With no comma, the text is sent to Crashlytics and the method returns null.
            String message = "datetime: " + relativeDateString + " is strange. Relative Day String could not be generated";
            FirebaseCrashlytics.getInstance().log(message);
        }

        return null;
    }

    /**
     * Returns a string describing the date relative to the current time,
     * with a resolution of one day.
     *
     * @param c          unused
     * @param dateString that should be formatted relative to now
     * @return A relative string as described above.
     */
    public static String getRelativeTimeSpan(Context c, Date dateString) {
        // Relative to the device clock with a resolution of one day. c is never read.
        String date = DateUtils.getRelativeTimeSpanString(dateString.getTime(),
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS).toString();

        return date;
    }

    /**
     * Returns true if the current time is within date1 and 2.
     *
     * @param date1
     * @param date2
     * @return boolean
     */
    private static boolean isNowWithin(Date date1, Date date2) {
        Date now = now();

        if (date1 == null || date2 == null) {
            return false;
        }

        // Uses the same start-inclusive, end-exclusive rule as showOpenIfWithinRange.
        return ((now.equals(date1) || now.after(date1)) && (now.before(date2)));
    }
}
