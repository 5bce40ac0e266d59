/*
 * Shows one search result as a row with a title and an optional subtitle. A tap posts an
 * OpenStoryDetailEvent on the default EventBus and then starts StoryDetailsActivity_ with the
 * model's id as storyId.
 */
package com.callavel.android.typeahead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.typeahead.eventbusmodels.OpenStoryDetailEvent;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.type_ahead_item)
public class TypeAheadItemView extends TypeAbstractAheadItemView {

    @ViewById
    TextView titleView;

    @ViewById
    TextView subTitleView;

    @ViewById
    MaterialRippleLayout rippleLayout;

    public TypeAheadItemView(Context context) {
        super(context);
    }

    @Override
    public void bindModel(final TypeAheadRecyclerViewModel model) {
        super.bindModel(model);

        titleView.setText(model.getTitle());

        // A null or empty subtitle hides the view with GONE so it takes no space. The else branch
        // matters when a row is bound again, because an earlier model may have left it VISIBLE.
        if (!TextUtils.isEmpty(model.getSubTitle())) {
            subTitleView.setText(model.getSubTitle());
            subTitleView.setVisibility(VISIBLE);
        } else {
            subTitleView.setVisibility(GONE);
        }

        // The listener captures the model, so each bind replaces it and the tap opens the latest
        // model's id. The event is posted before the activity starts.
        rippleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenStoryDetailEvent());
                StoryDetailsActivity_.intent(getContext()).storyId(model.getId()).start();
            }
        });
    }

    /**
     * Both lifecycle overrides only pass through to the superclass.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
