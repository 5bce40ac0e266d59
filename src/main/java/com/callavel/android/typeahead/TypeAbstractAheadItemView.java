package com.callavel.android.typeahead;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base view for a type ahead row item
 *
 */
public abstract class TypeAbstractAheadItemView extends LinearLayout {

    public TypeAbstractAheadItemView(Context context) {
        super(context);
    }

    /**
     * This does nothing by default. Subclasses override it to show the model.
     */
    public void bindModel(TypeAheadRecyclerViewModel viewModel) {

    }

}
