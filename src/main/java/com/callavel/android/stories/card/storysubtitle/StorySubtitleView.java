/*
 * Subtitle row view inflated from the story subtitle layout; binding shows the model's value in
 * its styled text view.
 */
package com.callavel.android.stories.card.storysubtitle;

import android.content.Context;
import android.widget.FrameLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_subtitle_view)
public class StorySubtitleView extends FrameLayout {
    @ViewById
    StyledTextView subtitleText;

    public StorySubtitleView(Context context) {
        super(context);
    }

    public void updateFromModel(StorySubtitleModel storySubtitleModel) {
        // The model must be non-null; a null value clears the text.
        subtitleText.setText(storySubtitleModel.getValue());

    }
}
