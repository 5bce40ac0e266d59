/*
 * Shows one profile data row by putting a model's label and value into two styled text views. The
 * two fields are set by view lookup once the layout profile_user_data_item is inflated, so bind
 * works only after that has happened.
 */
package com.callavel.android.profile.userdata;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.profile_user_data_item)
public class UserDataFragmentItemView extends SimpleRelativeLayoutRecyclerViewItem
{

    @ViewById
    StyledTextView typeView;
    @ViewById
    StyledTextView contentView;

    public UserDataFragmentItemView(Context context)
    {
        super(context);
    }

    @Override
    public void bind(Object item)
    {
        // The adapter passes only UserDataFragmentItemModel items; any other type throws
        // ClassCastException here.
        UserDataFragmentItemModel userDataFragmentItemModel = (UserDataFragmentItemModel) item;
        typeView.setText(userDataFragmentItemModel.getProfileDataType());
        contentView.setText(userDataFragmentItemModel.getProfileDataContent());
    }
}
