/*
 * One row of the quick-rating list: the choice's icon string goes into a FontView and its label
 * into a text view.
 */
package com.callavel.android.rating;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.quickrating_item)
public class QuickRatingItem extends SimpleRelativeLayoutRecyclerViewItem<QuickRatingModel> {


    @ViewById(R.id.quickrating_item_textview)
    StyledTextView textView;

    @ViewById(R.id.quickrating_item_fontview)
    FontView fontView;


    public QuickRatingItem(Context context) {
        super(context);
    }


    @Override
    public void bind(QuickRatingModel model) {
        fontView.setText(model.getIcon());
        textView.setText(model.getText());
    }
}
