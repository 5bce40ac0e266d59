/*
 * A list row that shows one Date as a time of day, formatted by TimeUtil with the Context given at
 * construction. textView is assigned only once the row's layout is inflated, which
 * DiaryPlanTimeItem_.create does before returning the row.
 */
package com.callavel.android.diary.plan.time;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.utils.TimeUtil;

import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.diary_plan_time_item)
public class DiaryPlanTimeItem extends SimpleRelativeLayoutRecyclerViewItem<Date> {
    @ViewById(R.id.diary_plan_time_item_textview)
    StyledTextView textView;
    Context context;

    public DiaryPlanTimeItem(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bind(Date time) {
        textView.setText(TimeUtil.formatTimeOfDay(context, time));
    }
}
