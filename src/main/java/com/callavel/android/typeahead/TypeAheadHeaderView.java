/*
 * Row view for the two header kinds in the type-ahead list. bindModel shows the title and shows
 * the clear button only for headerWithRemoveButton. Pressing that button posts a
 * TypeAheadCleanHistoryRequest on the default EventBus.
 */
package com.callavel.android.typeahead;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.typeahead.service.TypeAheadCleanHistoryRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * View for a header entry of the TypeAhead RecyclerView
 *
 */
@EViewGroup(R.layout.type_ahead_header)
public class TypeAheadHeaderView extends TypeAbstractAheadItemView {

    @ViewById
    StyledTextView titleView;

    @ViewById
    FontView clearButton;

    public TypeAheadHeaderView(Context context) {
        super(context);
    }

    @Override
    public void bindModel(TypeAheadRecyclerViewModel viewModel) {
        titleView.setText(viewModel.getTitle());

        // Uses GONE rather than INVISIBLE, so a plain header leaves no room for the button. Both
        // branches set visibility because a recycled view may have shown the button before.
        if(viewModel.getType().equals(TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType.headerWithRemoveButton))
        {
            clearButton.setVisibility(View.VISIBLE);
        }
        else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the views are bound, since clearButton is null before then.
     */
    @AfterViews
    public void setupClearButton() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TypeAheadCleanHistoryRequest());
            }
        });
    }
}
