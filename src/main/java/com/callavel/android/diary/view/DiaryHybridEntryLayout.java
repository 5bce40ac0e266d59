/*
 * Diary row that inflates the diary_hybrid_entry layout into itself in its constructor, so the
 * children exist before any subclass setup runs.
 */
package com.callavel.android.diary.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class DiaryHybridEntryLayout extends DiaryAbstractEntryLayout {

    public DiaryHybridEntryLayout(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.diary_hybrid_entry, this, true);
        this.context = context;
    }
}
