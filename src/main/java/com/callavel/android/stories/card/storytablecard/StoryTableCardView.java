/*
 * Table card view that sets a show-all label and a header from the card's tables, and on tap opens
 * the table screen with all tables and the headline as intent extras.
 */
package com.callavel.android.stories.card.storytablecard;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.Story;
import com.callavel.android.storytable.StoryTableActivity_;
import com.callavel.android.storytable.StoryTableModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_table_card_view)
public class StoryTableCardView extends LinearLayout {

    @ViewById
    StyledTextView headerText;

    @ViewById
    StyledTextView showAllText;

    @ViewById
    LinearLayout mainLayout;

    public StoryTableCardView(Context context) {
        super(context);
    }

    public void bindTables(Story story, StoryTableCardModel model){
        showAllText.setText(getResources().getString(R.string.story_show_all));

        String headline = "";

        // Each table overwrites the header in turn, so with tables A then B both header and title
        // end as B's headline; a null or empty list leaves the header unchanged and the title as
        // its initial empty string.
        if(model.getStoryTables() != null && !model.getStoryTables().isEmpty()) {
            for (StoryTableModel storyTableModel : model.getStoryTables()) {
                headerText.setText(storyTableModel.getHeadline());
                headline = storyTableModel.getHeadline();
            }
        }
        // Copied into an effectively final local so the click lambda can capture it.
        String title = headline;

        // Each bind replaces the previous listener, so a reused view opens the tables of the card
        // it was last bound to.
        mainLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), StoryTableActivity_.class);
            intent.putExtra("storyTableModel", model.getStoryTables());
            intent.putExtra("title", title);
            getContext().startActivity(intent);
        });

    }
}
