/*
 * Diary row whose annotation ties it to the diary_entry layout, which its subclass inflates.
 */
package com.callavel.android.diary.view;

import android.content.Context;

import com.callavel.android.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.diary_entry)
public class DiaryEntryLayout extends DiaryAbstractEntryLayout {

    public DiaryEntryLayout(Context context) {
        super(context);
        this.context = context;
    }
}
