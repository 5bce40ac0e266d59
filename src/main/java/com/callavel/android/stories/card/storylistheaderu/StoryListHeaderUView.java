/*
 * Header row, backed by a layout, whose one text view shows the header string of a
 * StoryListHeaderUModel.
 */
package com.callavel.android.stories.card.storylistheaderu;

import android.content.Context;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_list_header_u_view)
public class StoryListHeaderUView extends LinearLayout {

    @ViewById
    StyledTextView headerText;

    public StoryListHeaderUView(Context context) {
        super(context);
    }

    /**
     * headerText is assigned only by StoryListHeaderUView_.onViewChanged, so this needs an
     * instance from that subclass. A null model throws.
     */
    public void bindHeader(StoryListHeaderUModel model) {
        headerText.setText(model.getHeader());
    }
}
