/*
 * Supplies the row views for the A–Z list. The SimpleRecyclerViewAdapter base holds the
 * AccAzInfoRecyclerModel items, and this class only creates views. Every view type gets the same
 * AccAzInfoEntryLayout_, so header rows and entry rows share one layout class.
 */
package com.callavel.android.stories.card.accommodation.azinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;
import com.callavel.android.stories.card.accommodation.azinfo.detail.AccAzInfoEntryLayout;
import com.callavel.android.stories.card.accommodation.azinfo.detail.AccAzInfoEntryLayout_;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoRecyclerModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AccAzInfoAdapter extends SimpleRecyclerViewAdapter<AccAzInfoRecyclerModel, AccAzInfoEntryLayout> {

    /**
     * Filled by the generated AccAzInfoAdapter_ when it is created.
     */
    @RootContext
    Context context;

    @Override
    protected AccAzInfoEntryLayout onCreateItemView(ViewGroup viewGroup, int viewType) {

        return AccAzInfoEntryLayout_.build(context);

    }
}
