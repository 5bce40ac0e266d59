/*
 * A section header for the story table that shows one headline string. The adapter builds it with
 * StoryTableViewHeader_.create and fills it through setHeaderText, which needs headerText to be
 * bound first.
 */
package com.callavel.android.storytable;

import android.content.Context;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_table_header_view)
public class StoryTableViewHeader extends LinearLayout {

    @ViewById
    StyledTextView headerText;

    public StoryTableViewHeader(Context context) {
        super(context);
    }

    public void setHeaderText(String headline) {
        headerText.setText(headline);
    }

}
