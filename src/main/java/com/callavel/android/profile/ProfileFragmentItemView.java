/*
 * One row of the profile list, showing a model's title, subtitle and icon text in three child
 * views taken from the profile_fragment_item layout.
 */
package com.callavel.android.profile;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.profile_fragment_item)
public class ProfileFragmentItemView extends SimpleRelativeLayoutRecyclerViewItem {

    @ViewById
    StyledTextView titleView;

    @ViewById
    StyledTextView subTitleView;

    @ViewById
    FontView iconView;

    public ProfileFragmentItemView(Context context) {
        super(context);
    }

    /**
     * Casts the model without a check, so passing any type other than ProfileFragmentItemModel
     * throws ClassCastException.
     */
    @Override
    public void bind(Object model) {
        ProfileFragmentItemModel item = (ProfileFragmentItemModel) model;

        titleView.setText(item.getTitle());
        subTitleView.setText(item.getSubTitle());
        iconView.setText(item.getFontIcon());
    }
}
