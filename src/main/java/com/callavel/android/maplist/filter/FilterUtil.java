/*
 * Static helpers that edit a MapListQueryModel's filter key/value list in place: they keep or
 * extract the "af[]" and "c" entries and set the result limit key "rlim" to defaultLimit.
 */
package com.callavel.android.maplist.filter;

import com.callavel.android.stories.model.FilterKeyValue;
import com.callavel.android.stories.model.MapListQueryModel;

import java.util.ArrayList;

public class FilterUtil {

    /**
     * resetFilters and setDefaultLimit both write this value, so changing it changes the limit
     * they set.
     */
    public static String defaultLimit = "1000";

    /**
     * Drops every "af[]" and "c" entry (case-insensitive) and clears the dynamic filter list, and
     * rewrites any kept "rlim" on the same object. Example: [af[]=x, c=y, rlim=0, q=z] becomes
     * [rlim=1000, q=z].
     */
    public static void resetFilters(MapListQueryModel model){
        ArrayList<FilterKeyValue> resetFilters = new ArrayList<>();
        for (FilterKeyValue keyValue:model.getFilter()){
            if(!"af[]".equalsIgnoreCase(keyValue.key) && !"c".equalsIgnoreCase(keyValue.key)){
                resetFilters.add(keyValue);
            }
            if("rlim".equalsIgnoreCase(keyValue.key)){
                keyValue.value = defaultLimit;
            }
        }
        model.setFilter(resetFilters);
        model.setDynamicFilterList(new ArrayList<>());
    }

    public static void setDefaultLimit(MapListQueryModel model){
        //set special large limit to get all the possible filters
        boolean hasLimit = false;
        // Only the first "rlim" entry is updated, and one is appended if none exists, so
        // afterwards the list always has a limit of defaultLimit.
        for (FilterKeyValue keyValue:model.getFilter()){
            if(keyValue.getKey().equalsIgnoreCase("rlim")){
                hasLimit = true;
                keyValue.setValue(defaultLimit);
                break;
            }
        }
        if(!hasLimit){
            FilterKeyValue defaultLimitMax = new FilterKeyValue("rlim", defaultLimit);
            model.getFilter().add(defaultLimitMax);
        }
    }

    public static ArrayList<FilterKeyValue> getAreaAndCategoryFilters(MapListQueryModel queryModel){
        // collect area and category filters
        ArrayList<FilterKeyValue> areaAndCategoryFilters = new ArrayList<>();
        // A null filter list yields an empty result, and the matches are the model's own entry
        // objects.
        if(queryModel.getFilter() != null){
            for (FilterKeyValue keyValue:queryModel.getFilter()){
                if("af[]".equalsIgnoreCase(keyValue.key) || "c".equalsIgnoreCase(keyValue.key)){
                    areaAndCategoryFilters.add(keyValue);
                }
            }
        }
        return areaAndCategoryFilters;
    }
}
