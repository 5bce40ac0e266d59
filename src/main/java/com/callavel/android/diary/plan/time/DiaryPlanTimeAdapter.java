/*
 * Supplies a RecyclerView with one row per Date, building each row as a DiaryPlanTimeItem from the
 * injected context.
 */
package com.callavel.android.diary.plan.time;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import java.util.Date;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DiaryPlanTimeAdapter extends SimpleRecyclerViewAdapter<Date, DiaryPlanTimeItem> {

    /**
     * Set by DiaryPlanTimeAdapter_ at construction; onCreateItemView needs it non-null.
     */
    @RootContext
    public Context context;

    @Override
    protected DiaryPlanTimeItem onCreateItemView(ViewGroup parent, int viewType) {
        return DiaryPlanTimeItem_.create(context);
    }
}
