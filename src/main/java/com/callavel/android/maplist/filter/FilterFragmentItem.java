/*
 * Binds one category to a list row: the icon glyph, the title, and a highlight when the category
 * is marked.
 */
package com.callavel.android.maplist.filter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.utils.ScaleGloballyUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.filter_fragment_item)
public class FilterFragmentItem extends SimpleRelativeLayoutRecyclerViewItem<CategoryWsModel> {

    @ViewById
    RelativeLayout itemLayout;

    @ViewById
    FontView iconView;

    @ViewById
    StyledTextView titleView;

    /**
     * Kept so bind can look up colors.
     */
    Context context;

    public FilterFragmentItem(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bind(CategoryWsModel category) {

        // The picto is turned into an HTML hex entity. For example, "E001" becomes "&#xe001", with
        // no trailing semicolon. A null picto throws.
        iconView.setText(ScaleGloballyUtil.fromHtml("&#x" + category.getPicto().toLowerCase()) + "");
        titleView.setText(category.getTitle());

        int backgroundColor = R.color.black30;

        // Both branches set a color because rows are reused, and a reused row would otherwise keep
        // the previous highlight.
        if (category.isMarked())
            itemLayout.setBackgroundColor(context.getResources().getColor(backgroundColor));
        else
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));

    }
}
