/*
 * Renders one table row as a title line, a detail text and an optional right-hand cell that shows
 * either a value or a font icon. bindRow picks the layout from the column count. One column fills
 * only the detail text. Two columns put the first in the detail text and the second on the right.
 * Three or more use the first as the title, the second as the detail and the third on the right,
 * and any further columns are ignored.
 */
package com.callavel.android.storytable;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ScaleGloballyUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_table_row_view)
public class StoryTableRowView extends LinearLayout {

    @ViewById
    StyledTextView titleText;

    @ViewById
    StyledTextView detailText;

    @ViewById
    FontView icon;

    @ViewById
    StyledTextView valueText;

    @ViewById
    RelativeLayout rightLayout;

    public StoryTableRowView(Context context) {
        super(context);
    }

    /**
     * Prefers the value text and considers the icon only when the value is empty; with neither
     * present, both are hidden and the right area stays blank.
     */
    private void bindColumn(StoryTableModelColumn column) {

        if (!TextUtils.isEmpty(column.getValue())) {
            valueText.setText(column.getValue());
            valueText.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else {
            valueText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(column.getIcon())) {
                // E.g. an icon of "e900" produces the markup "&#xe900".
                icon.setVisibility(View.VISIBLE);
                // icon is given as a hex character code
                icon.setText(ScaleGloballyUtil.fromHtml("&#x" + column.getIcon()));
                if (!TextUtils.isEmpty(column.getIconColor())) {
                    icon.setTextColor(Color.parseColor(column.getIconColor()));
                }
                else {
                    // Fallback used when no color string is given; Color.parseColor throws on a
                    // string it cannot parse.
                    icon.setTextColor(getResources().getColor(R.color.bright));
                }
            } else {
                icon.setVisibility(View.GONE);
            }
        }

    }

    private void layoutSingleColumn() {

        // A zero size and zero weight collapse the right area, while the detail text gets a weight
        // of 2.
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(0, 0, 0.0f);

        rightLayout.setLayoutParams(rightLayoutParams);
        rightLayout.setVisibility(View.GONE);
        LayoutParams textView2Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2.0f);
        detailText.setLayoutParams(textView2Params);

    }

    private void layoutTwoColumns() {

        // If these are the only weights in the parent, the detail text gets 40% and the right area
        // 60% of the width they share (0.8 and 1.2 out of 2.0).
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.2f);

        rightLayout.setLayoutParams(rightLayoutParams);
        rightLayout.setVisibility(View.VISIBLE);
        LayoutParams textView2Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.8f);
        detailText.setLayoutParams(textView2Params);

    }

    public void bindRow(StoryTableModelRow row) {

        // A title appears only for three or more columns with a non-empty first value. For
        // example, two columns ("Breakfast", "7:00") hide the title, put "Breakfast" in the detail
        // text and show "7:00" on the right.
        if (row.getColumns().size() > 2 && !TextUtils.isEmpty(row.getColumns().get(0).getValue())) {
            titleText.setText(row.getColumns().get(0).getValue());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // Each case sets the layout parameters and visibility again, because a recycled view keeps
        // whatever the previous row set.
        if (row.getColumns().size() == 1) {
            layoutSingleColumn();

            detailText.setText(row.getColumns().get(0).getValue());
        }

        if (row.getColumns().size() == 2) {
            layoutTwoColumns();

            detailText.setText(row.getColumns().get(0).getValue());
            bindColumn(row.getColumns().get(1));
        }

        // The first column is already the title here, so the detail text and right cell move to
        // the second and third columns.
        if (row.getColumns().size() >= 3) {
            layoutTwoColumns();

            detailText.setText(row.getColumns().get(1).getValue());
            bindColumn(row.getColumns().get(2));
        }

    }

}
