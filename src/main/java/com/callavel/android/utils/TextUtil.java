package com.callavel.android.utils;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.servicelayer.dao.Children;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TextUtil {

    /**
     * Improves readability by adding line breaks.
     * Edit this when app is further translated - need own strings resources.
     *
     * @param category
     * @return Category name with added line breaks.
     */
    public static String translateCategoryName(String category) {
        // Only these exact names get breaks, and any other value comes back unchanged. A null
        // category throws NullPointerException from the string switch.
        switch (category) {
            case "Sehenswürdigkeiten":
                return "Sehens-\nwürdigkeiten";
            case "Einkaufsmöglichkeiten":
                return "Einkaufs-\nmöglichkeiten";
            case "Hochschwarzwald Card":
                return "Hoch-\nschwarzwald\nCard";
            case "Wanderparkplätze":
                return "Wander-\nparkplätze";
        }
        return category;
    }

    /**
     * Builds guest text for header
     *
     * @param context
     * @param adults
     * @param children
     * @return String list of guests
     */
    public static String buildGuestSummary(Context context, int adults, List<Children> children) {
        // Appends one guest word per adult and one child word per list entry, each followed by the
        // space resource. For example, 2 adults and 1 child give guest, space, guest, space,
        // child, space, keeping the trailing separator. children must not be null, and adults of 0
        // or less add nothing.
        String gst = context.getResources().getString(R.string.SGguest);
        String whiteSpace = context.getResources().getString(R.string.SGspace);
        String kid = context.getResources().getString(R.string.SGchild);

        final StringBuilder summary = new StringBuilder("");
        for (int i = 0; i < adults; i++) {
            summary.append(gst).append(whiteSpace);
        }
        for (Children child : children) {
            summary.append(kid).append(whiteSpace);
        }

        return summary.toString();
    }

    /**
     * Formats "10°C | 30°C" string
     *
     * @param min
     * @param max
     * @return
     */
    public static String formatTemperatureRange(int min, int max) {
        final StringBuilder summary = new StringBuilder();
        // min 10 and max 30 give "10°C | 30°C". The order is kept as passed.
        summary.append(min).append("°C").append(" | ").append(max).append("°C");
        return summary.toString();
    }

    /**
     * Formats 1-x persons
     *
     * @param context
     * @param adultCount
     * @param children
     * @return
     */
    public static String formatPersonCount(Context context, int adultCount, List<Children> children) {
        String person = context.getResources().getString(R.string.text_utils_person);
        String persons = context.getResources().getString(R.string.text_utils_persons);

        // A null or empty children list counts as zero here. Exactly 1 person takes the singular;
        // 0, negatives and larger counts take the plural.
        int personsCount = adultCount;
        if (!CollectionUtils.isEmpty(children)) {
            personsCount += children.size();
        }

        if (personsCount == 1)
            return personsCount + " " + person;
        else
            return personsCount + " " + persons;
    }

    /**
     * Null, and text whose lowercase form equals the not-classified resource, become empty. Text
     * starting with "*" is returned before that comparison. Lowercasing uses the default locale,
     * and the resource is compared unchanged.
     */
    public static String replaceNotClassified(Context context, String string) {
        if (string != null) {
            if (string.startsWith("*")) {
                return string;
            } else if (string.toLowerCase().equals(context.getResources().getString(R.string.text_utils_not_classified))) {
                return "";
            } else {
                return string;
            }
        }
        return "";
    }
}
