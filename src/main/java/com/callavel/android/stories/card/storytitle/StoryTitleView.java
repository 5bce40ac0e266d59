/*
 * Shows a story title in a text view inside a frame layout. The layout is named by the EViewGroup
 * annotation, and titleText is filled in by the StoryTitleView_ subclass after inflation.
 */
package com.callavel.android.stories.card.storytitle;

import android.content.Context;
import android.widget.FrameLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_title_view)

public class StoryTitleView extends FrameLayout {

	@ViewById
	StyledTextView titleText;

	public StoryTitleView(Context context) {
		super(context);
	}

	public void showTitle(StoryTitleModel title) {
		// titleText is set only after inflation, so call this on a view built by
		// StoryTitleView_.create.
		titleText.setText(title.getValue());
	}

}
