/*
 * Adapter delegate that turns one DiaryEntry of a list into a DiaryEntryLayout. It builds the
 * layout, binds the entry at the given position and hands the whole saved bundle to the layout on
 * restore. It claims every position and item, so it suits an adapter with a single view type.
 */
package com.callavel.android.diary.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.diary.view.DiaryEntryLayout;
import com.callavel.android.diary.view.DiaryEntryLayout_;
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import java.util.List;

public class DiaryEntryAdapterDelegate extends BasicAdapterDelegate<List<DiaryEntry>, DiaryEntryLayout> {

    public DiaryEntryAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DiaryEntry> entryList, int position, @NonNull DiaryEntryLayout view) {
        // The position indexes the list directly, so it must be below entryList.size().
        view.bind(entryList.get(position));
    }

    @NonNull
    @Override
    public DiaryEntryLayout createViewHolder(ViewGroup parent) {
        return DiaryEntryLayout_.build(context);
    }

    /**
     * Nothing is written here, so restoreViewState only sees what other code put into the bundle.
     */
    @Override
    public void saveViewState(Bundle outState, DiaryEntryLayout view, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, DiaryEntryLayout view, int position) {
        view.restoreState(savedInstanceState);
    }

    @Override
    public boolean isForPosition(int position) {
        // Returning true here and in matchesItem makes this delegate answer for any row.
        return true;
    }

    @Override
    public boolean matchesItem(@NonNull List<DiaryEntry> items, int position) {
        return true;
    }
}
