/*
 * Holds the JSON property keys and fixed property values that the tracking service writes with
 * events and profile updates.
 */
package com.callavel.android.servicelayer.tracking;

public class MixPanelTrackingProperties {

    // General parameters
    public static String PARAM_UUID = "uuid";
    /**
     * origin is always paired with PARAM_ORIGIN_APP as its value.
     */
    public static String PARAM_ORIGIN = "origin";
    public static String PARAM_ORIGIN_APP = "app";
    public static String PARAM_CREATED = "creation";
    public static String PARAM_TIMESTAMP = "timestamp";
    public static String PARAM_LANGUAGE = "language";
    public static String PARAM_NETWORK = "network";
    /**
     * These three are the possible values of the network key, chosen from the active connection.
     */
    public static String PARAM_WIFI = "wifi";
    public static String PARAM_WWAN = "cellular";
    public static String PARAM_DISCONNECTED = "disconnected";
    public static String PARAM_LOC_PERM = "locPerm";
    public static String PARAM_PUSH_PERM = "pushPerm";
    /**
     * YES and NO are values, not keys: locPerm takes either, while pushPerm is always set to YES.
     */
    public static String PARAM_YES = "YES";
    public static String PARAM_NO = "NO";
    /**
     * tenant is sent as a super property from createUser and also on each event.
     */
    public static String PARAM_TENANT = "tenant";
    public static String PARAM_CURRENT_ACC = "currentAccommodation";
    /**
     * Both diary counts are sent as decimal strings of list sizes.
     */
    public static String PARAM_DIARY_FAV_ENTRIES = "diaryFavoredEntries";
    public static String PARAM_DIARY_PLANNED_ENTRIES = "diaryPlannedEntries";
    public static String PARAM_ACCOMMODATIONS = "accommodations";
    public static String PARAM_ADULTS_COUNT = "adultsCount";
    public static String PARAM_CHILDREN_COUNT = "childrenCount";
    public static String PARAM_CHILDREN_AGES = "childrenAges";
    public static String PARAM_TITLE = "title";
    /**
     * latlon holds "(lat,lon)" as one string, while lat and lon hold each coordinate as its own
     * string.
     */
    public static String PARAM_LAT_LON = "latlon";
    public static String PARAM_LAT = "lat";
    public static String PARAM_LON = "lon";

    // Search parameters
    public static String PARAM_SEARCH = "search";

    // Config
    public static String PARAM_CONFIG = "config";

    // Accommodations
    public static String PARAM_ADD = "add";
    public static String PARAM_REMOVE = "remove";

    // Guest Events
    public static String PARAM_SUBVIEW = "subview";

    // Story parameters
    public static String PARAM_STORY_ID = "storyId";
    public static String PARAM_STORY_TITLE = "storyTitle";

}
