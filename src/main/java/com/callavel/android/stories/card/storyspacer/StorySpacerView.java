/*
 * Spacer row view inflated from the story spacer layout; binding only makes its inner layout fully
 * invisible when the model is marked transparent.
 */
package com.callavel.android.stories.card.storyspacer;

import android.content.Context;
import android.widget.RelativeLayout;

import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_spacer_view)
public class StorySpacerView extends RelativeLayout {

    @ViewById
    RelativeLayout spacerLayout;

    public StorySpacerView(Context context) {
        super(context);
    }

    public void updateFromModel(StorySpacerModel storySpacerModel) {
        // A null model or a false flag leaves the layout's current alpha as it is.
        if (storySpacerModel != null && storySpacerModel.isTransparent()) {
            spacerLayout.setAlpha(0f);
        }
    }
}
