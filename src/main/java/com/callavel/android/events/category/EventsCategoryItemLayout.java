/*
 * Displays one category row and reports taps on it over the default EventBus. bindModel sets the
 * title and colors from the model's marked flag. It then installs a click listener that posts an
 * EventsCategoryItemClickedEvent with the title.
 */
package com.callavel.android.events.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.events_category_item_layout)
public class EventsCategoryItemLayout extends RelativeLayout {


    @ViewById
    FontView icon;
    @ViewById
    StyledTextView titleText;
    @ViewById
    LinearLayout itemContainer;

    EventCategoryModel model;

    public EventsCategoryItemLayout(Context context) {
        super(context);
    }

    public void bindModel(EventCategoryModel model) {
        titleText.setText(model.getTitle());
        this.model = model;
        // Marked rows use the action color for icon and text, the same color the fragment uses for
        // a highlighted "all" row; unmarked rows use the bright colors.
        if (model.isMarked()) {
            icon.setTextColor(getResources().getColor(R.color.action));
            titleText.setTextColor(getResources().getColor(R.color.action));
        } else {
            icon.setTextColor(getResources().getColor(R.color.bright10));
            titleText.setTextColor(getResources().getColor(R.color.bright));
        }

        itemContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the model field at click time, so a reused row reports the title of its
                // most recently bound model.
                EventBus.getDefault().post(new EventsCategoryItemClickedEvent(EventsCategoryItemLayout.this.model.getTitle()));
            }
        });
    }
}
