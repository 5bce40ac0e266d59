/*
 * Shows a more card's inline title. When the model has story tables, a tap on the ripple area
 * opens the story table screen with those tables and a title. The @ViewById fields are filled by
 * the generated StoryMoreCardView_ after inflation, so bind needs an instance created through that
 * class.
 */
package com.callavel.android.stories.card.storymorecard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.storytable.StoryTableActivity_;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_more_card_view)
public class StoryMoreCardView extends RelativeLayout {
    @ViewById
    StyledTextView titleView;

    @ViewById
    MaterialRippleLayout rippleLayout;

    public StoryMoreCardView(Context context) {
        super(context);
    }

    public void bind(final StoryMoreCardModel model) {
        titleView.setText(model.getInlineTitle());
        // Views are recycled, so the else branch clears the listener. Otherwise a card without
        // tables would keep opening the tables of whatever model was bound before.
        if (model.getStoryTables() != null) {
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), StoryTableActivity_.class);
                    // The detail text is the preferred title. If it is null or empty, the inline
                    // title is used instead; for example, detail "" and inline "Menu" gives
                    // "Menu".
                    if (!TextUtils.isEmpty(model.getDetailtext())) {
                        intent.putExtra("title", model.getDetailtext());
                    } else {
                        intent.putExtra("title", model.getInlineTitle());
                    }
                    // Extras are looked up by key, so a reader of this intent must use the same
                    // "title" and "storyTableModel" keys.
                    intent.putExtra("storyTableModel", model.getStoryTables());
                    getContext().startActivity(intent);
                }
            });
        } else {
            rippleLayout.setOnClickListener(null);
        }
    }
}
