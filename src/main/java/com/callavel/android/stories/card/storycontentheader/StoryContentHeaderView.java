/*
 * Frame layout that shows a content header's text in one styled text view.
 */
package com.callavel.android.stories.card.storycontentheader;

import android.content.Context;
import android.widget.FrameLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_content_header_view)
public class StoryContentHeaderView extends FrameLayout {

    @ViewById
    StyledTextView textView;

    public StoryContentHeaderView(Context context) {
        super(context);
    }

    public void bind(StoryContentHeaderModel model) {
        // textView is assigned only after StoryContentHeaderView_ inflates the layout, so this
        // needs a built instance.
        textView.setText(model.getValue());
    }
}
