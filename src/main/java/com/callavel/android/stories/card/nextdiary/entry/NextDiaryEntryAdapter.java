/*
 * A recycler adapter for diary entries that builds each row as a NextDiaryEntryLayout. Item
 * storage and binding come from SimpleRecyclerViewAdapter, whose items NextDiaryLayout sets
 * through setItems.
 */
package com.callavel.android.stories.card.nextdiary.entry;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NextDiaryEntryAdapter extends SimpleRecyclerViewAdapter<DiaryEntry, NextDiaryEntryLayout> {

    /**
     * Set to the root context by NextDiaryEntryAdapter_ and used to build every row view.
     */
    @RootContext
    Context context;

    @Override
    protected NextDiaryEntryLayout onCreateItemView(ViewGroup parent, int viewType) {
        return NextDiaryEntryLayout_.build(context);
    }

}
