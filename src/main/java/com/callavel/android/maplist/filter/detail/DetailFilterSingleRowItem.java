/*
 * Shows one filter as a row with its name, and with a check icon and the black30 background only
 * when the filter is marked, or a transparent background otherwise.
 */
package com.callavel.android.maplist.filter.detail;

import android.content.Context;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.DynamicFilter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.filter_fragment_single_row_item)
public class DetailFilterSingleRowItem extends RelativeLayout {

    @ViewById
    RelativeLayout container;

    @ViewById
    FontView checkIcon;

    @ViewById
    StyledTextView titleView;

    /**
     * Kept from the constructor and used to resolve the row's background colors.
     */
    Context context;

    public DetailFilterSingleRowItem(Context context) {
        super(context);
        this.context = context;
    }

    public void bindSingleRowFilter(DynamicFilter filter) {
        titleView.setText(filter.getName());

        // Both branches set the icon and the background, so a row bound again for another filter
        // keeps no state from the last one.
        if (filter.isMarked()) {
            checkIcon.setVisibility(VISIBLE);
            container.setBackgroundColor(context.getResources().getColor(R.color.black30));
        } else {
            checkIcon.setVisibility(GONE);
            container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }
}
