/*
 * Shows one past search as a row: bindModel puts the model's title in titleView and makes a tap
 * post that same model on the default EventBus.
 */
package com.callavel.android.typeahead;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.type_ahead_history_item)
public class TypeAheadHistoryItemView extends TypeAbstractAheadItemView {

    @ViewById
    TextView titleView;

    @ViewById
    MaterialRippleLayout rippleLayout;

    public TypeAheadHistoryItemView(Context context) {
        super(context);
    }

    /**
     * titleView and rippleLayout must already be found, so call this only after inflation. Each
     * call replaces the earlier click listener, so a tap posts the latest bound model.
     */
    @Override
    public void bindModel(final TypeAheadRecyclerViewModel model) {
        titleView.setText(model.getTitle());
        rippleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(model);
            }
        });
    }

}
