/*
 * Builds the rows of a location-permission explanation list from five string resources in a fixed
 * order.
 */
package com.callavel.android.utils;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.permission.list.PermissionModel;

import java.util.ArrayList;

public class PermissionUtil {

    public static ArrayList<PermissionModel> getPermissionItems(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(context.getResources().getString(R.string.allow_locale_info));
        list.add(context.getResources().getString(R.string.allow_locale_reason1));
        list.add(context.getResources().getString(R.string.allow_locale_reason2));
        list.add(context.getResources().getString(R.string.allow_locale_reason3));
        list.add(context.getResources().getString(R.string.allow_locale_info2));

        ArrayList<PermissionModel> data = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            String iconText = null;
            // Indexes 1 to 3 are the three reason strings and get the SGyes icon text, while the
            // first and last rows get null; reordering the adds above changes which rows carry
            // icons.
            if(i == 1 || i == 2 || i == 3) {
                iconText = context.getResources().getString(R.string.SGyes);
            }
            data.add(new PermissionModel(list.get(i), iconText));
        }
        return data;
    }
}
