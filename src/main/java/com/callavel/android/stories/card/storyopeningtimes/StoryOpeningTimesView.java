/*
 * Shows an opening-times card: a status line with an icon, and a fixed title. Tapping the main
 * layout opens the story table screen with the model's tables. The @ViewById fields are assigned
 * by the generated StoryOpeningTimesView_, so bind needs an instance created through it.
 */
package com.callavel.android.stories.card.storyopeningtimes;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.model.Story;
import com.callavel.android.storytable.StoryTableActivity_;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_opening_times_view)
public class StoryOpeningTimesView extends LinearLayout {
    @ViewById
    FontView iconView;

    @ViewById
    StyledTextView openingTimesText;

    @ViewById
    StyledTextView titleText;

    @ViewById
    FrameLayout mainLayout;

    public StoryOpeningTimesView(Context context) {
        super(context);
    }

    public void bind(Story story, final StoryOpeningTimesModel model) {
        // When the story has no opening times (null or empty), the status text falls back to the
        // same fixed title string. Otherwise the times, context, text view, icon and story type go
        // to TimeUtil.updateOpenStatus, which renders the status.
        if (story.getOpeningTimes() != null && !story.getOpeningTimes().isEmpty()) {
            TimeUtil.updateOpenStatus(story.getOpeningTimes(), getContext(), openingTimesText, iconView, story.getStoryType());
        } else {
            openingTimesText.setText(getResources().getString(R.string.story_openingtime_title));
        }

        titleText.setText(getResources().getString(R.string.story_openingtime_title));
        // The listener is replaced on every bind, so a recycled view never opens the previous
        // story's tables. The title extra is always the fixed opening-time string, whatever the
        // model contains.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), StoryTableActivity_.class);
                intent.putExtra("storyTableModel", model.getStoryTables());
                intent.putExtra("title", getResources().getString(R.string.story_openingtime_title));
                getContext().startActivity(intent);
            }
        });
    }
}
