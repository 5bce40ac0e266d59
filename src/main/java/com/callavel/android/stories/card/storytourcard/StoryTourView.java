/*
 * Renders a story tour as a vertical list of rows inside itemContainer, one row per attribute,
 * each inflated from story_tour_item with an icon, a label and a value. populate is the entry
 * point and acts once per view: it adds a type row and then seven rows whose icons and labels come
 * from string resources and whose values come from the model. itemContainer is assigned by
 * StoryTourView_ after it inflates the layout, so populate needs an instance built that way.
 */
package com.callavel.android.stories.card.storytourcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.utils.ScaleGloballyUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_tour_view)
public class StoryTourView extends LinearLayout {

    @ViewById
    LinearLayout itemContainer;
    /**
     * Set after the first populate; later calls add nothing, so a view given a second tour keeps
     * the first tour's rows.
     */
    private boolean populated;

    public StoryTourView(Context context) {
        super(context);
    }

    private void addItem(String fontIcon, String text, String value) {
        // Casts the view's context to AppCompatActivity, so the view must be created with an
        // activity context or this throws ClassCastException.
        LayoutInflater layoutInflater = (LayoutInflater) ((AppCompatActivity) this.getContext()).getLayoutInflater();

        // Inflated with a null root, so the row has no parent until it is appended to
        // itemContainer below.
        RelativeLayout storyTourItem = (RelativeLayout) layoutInflater.inflate(R.layout.story_tour_item, null);

        ((FontView) storyTourItem.findViewById(R.id.fontIcon)).setText("" + ScaleGloballyUtil.fromHtml(fontIcon));
        ((TextView) storyTourItem.findViewById(R.id.descriptionText)).setText(text);
        ((TextView) storyTourItem.findViewById(R.id.valueText)).setText(value);

        // Rows are appended, so they appear in the order populate calls addItem.
        itemContainer.addView(storyTourItem);
    }

    public void populate(StoryTourModel storyTour) {
        if (this.populated == false) {
            // The picto code gets an "&#x" prefix before ScaleGloballyUtil.fromHtml converts it.
            // Without a picto an empty icon string is passed, and the row still shows the type
            // text.
            if (storyTour.getType_picto() != null && !storyTour.getType_picto().isEmpty()) {
                addItem("&#x" + storyTour.getType_picto(), storyTour.getType(),"");
            } else {
                addItem("", storyTour.getType(),"");
            }
            // From here the first argument is an icon string from resources rather than the model,
            // the second is the label and the third is the model value.
            addItem(getContext().getResources().getString(R.string.SGDifficulty), getContext().getResources().getString(R.string.story_tour_strength), storyTour.getStrength());
            addItem(getContext().getResources().getString(R.string.SGTrack), getContext().getResources().getString(R.string.story_tour_length), storyTour.getLength());
            addItem(getContext().getResources().getString(R.string.SGOpeningTime), getContext().getResources().getString(R.string.story_tour_time), storyTour.getTime());
            addItem(getContext().getResources().getString(R.string.SGRise), getContext().getResources().getString(R.string.story_tour_ascent), storyTour.getAscent());
            addItem(getContext().getResources().getString(R.string.SGDescent), getContext().getResources().getString(R.string.story_tour_descent), storyTour.getDescent());
            addItem(getContext().getResources().getString(R.string.SGDeepestPoint), getContext().getResources().getString(R.string.story_tour_minAltitude), storyTour.getMinAltitude());
            addItem(getContext().getResources().getString(R.string.SGHighestPoint), getContext().getResources().getString(R.string.story_tour_maxAltitude), storyTour.getMaxAltitude());

            this.populated = true;
        }

    }
}
