/*
 * One row of the list dialog, whose bind puts the model's icon text into a FontView and its title
 * into a TextView.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.content.Context;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.listdialog_item)
public class ListDialogItemView extends SimpleRelativeLayoutRecyclerViewItem<ListDialogItemModel> {

    @ViewById(R.id.listdialog_item_fontview)
    FontView iconView;

    @ViewById(R.id.listdialog_item_textview)
    TextView titleView;

    /**
     * Rows are made through ListDialogItemView_.create, which inflates the row layout and fills
     * iconView and titleView before bind needs them.
     */
    public ListDialogItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(ListDialogItemModel item) {
        iconView.setText(item.getIcon());
        titleView.setText(item.getTitle());
    }
}
