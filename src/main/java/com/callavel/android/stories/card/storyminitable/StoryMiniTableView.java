/*
 * Mini-table card view that mirrors a model's rows into child row views of rowsContainer. It
 * reuses rows already present and trims any extras. Each row shows its title on the left. When the
 * title is non-empty the value shows on the right; otherwise a progress indicator takes the
 * value's place.
 */
package com.callavel.android.stories.card.storyminitable;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_mini_table_view)
public class StoryMiniTableView extends LinearLayout {

    @ViewById
    LinearLayout rowsContainer;

    public StoryMiniTableView(Context context) {
        super(context);
    }

    /**
     * Example: a previous bind left 5 rows and the new model has 3. The loop refills children 0 to
     * 2, index ends at 3, and children 3 and 4 are removed. A null row list returns early and
     * leaves the old rows in place, while an empty list removes every row.
     */
    public void bindRows(StoryMiniTableModel model) {
        LinearLayout row;
        TextView leftStyledTextView;
        TextView rightStyledTextView;
        ProgressBar rowDoodle;
        if (model.getRows() == null)
            return;
        int index = 0;
        for (StoryMiniTableRowModel rowModel : model.getRows()) {
            // Reuse an existing row view, or inflate and add a new one.
            if (rowsContainer.getChildAt(index) != null)
                row = (LinearLayout) rowsContainer.getChildAt(index);
            else {
                // The cast requires the view's context to be an AppCompatActivity. Inflating with
                // a null parent means the layout params on the row's root in XML are not applied
                // before addView.
                row = (LinearLayout) ((AppCompatActivity) getContext()).getLayoutInflater().inflate(R.layout.story_mini_table_row, null);
                rowsContainer.addView(row);
            }
            leftStyledTextView = row.findViewById(R.id.leftTextView);
            leftStyledTextView.setText(rowModel.getTitle());
            rightStyledTextView = row.findViewById(R.id.rightTextView);
            rowDoodle = row.findViewById(R.id.doodle);
            // Rows without a title show the progress indicator instead of a value.
            if (!TextUtils.isEmpty(rowModel.getTitle())) {
                rightStyledTextView.setText(rowModel.getValue());
                rightStyledTextView.setVisibility(VISIBLE);
                rowDoodle.setVisibility(GONE);
            } else {
                // The value view is only hidden, not cleared, so it keeps text from an earlier
                // bind while out of sight.
                rightStyledTextView.setVisibility(GONE);
                rowDoodle.setVisibility(VISIBLE);
            }
            index++;
        }
        // Remove rows left over from a previous bind with more rows.
        if (rowsContainer.getChildCount() > index)
            rowsContainer.removeViews(index, rowsContainer.getChildCount() - index);
    }
}
