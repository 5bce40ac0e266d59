/*
 * Adapter delegate for the hybrid map view. It builds a DiaryHybridEntryLayout, binds the
 * DiaryEntry at the given list position and passes the full saved bundle to the layout on restore.
 * Because it accepts every position and item, an adapter holding only this delegate sends all rows
 * to it.
 */
package com.callavel.android.diary.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callavel.android.diary.view.DiaryHybridEntryLayout;
import com.callavel.android.diary.view.DiaryHybridEntryLayout_;
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import java.util.List;

public class DiaryHybridEntryAdapterDelegate extends BasicAdapterDelegate<List<DiaryEntry>, DiaryHybridEntryLayout> {

    public DiaryHybridEntryAdapterDelegate(int viewType, Context context) {
        super(viewType, context);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DiaryEntry> entryList, int position, @NonNull DiaryHybridEntryLayout view) {
        view.bind(entryList.get(position));
    }

    @NonNull
    @Override
    public DiaryHybridEntryLayout createViewHolder(ViewGroup parent) {
        // The parent argument is not used; the layout is built from the context kept by the base
        // class.
        return DiaryHybridEntryLayout_.build(context);
    }

    /**
     * Nothing is written here, so restoreViewState only sees what other code put into the bundle.
     */
    @Override
    public void saveViewState(Bundle outState, DiaryHybridEntryLayout view, int position) {

    }

    @Override
    public void restoreViewState(Bundle savedInstanceState, DiaryHybridEntryLayout view, int position) {
        // The bundle is not keyed by position, so every restored card reads the same bundle.
        view.restoreState(savedInstanceState);
    }

    @Override
    public boolean isForPosition(int position) {
        return true;
    }

    @Override
    public boolean matchesItem(@NonNull List<DiaryEntry> items, int position) {
        return true;
    }
}
