/*
 * The row view for one diary entry. bind fills an icon, a date line and the title, and falls back
 * to fixed text when the entry has no category or no date. The view fields are bound by the
 * NextDiaryEntryLayout_ subclass, so bind relies on them being set before it runs.
 */
package com.callavel.android.stories.card.nextdiary.entry;

import android.content.Context;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.SimpleRelativeLayoutRecyclerViewItem;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.dao.MainCategory;
import com.callavel.android.utils.ScaleGloballyUtil;
import com.callavel.android.utils.TimeUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;

@EViewGroup(R.layout.next_diary_item)
public class NextDiaryEntryLayout extends SimpleRelativeLayoutRecyclerViewItem<DiaryEntry> {

    Context context;

    @ViewById
    FontView iconView;

    @ViewById
    StyledTextView dateTextView;

    @ViewById
    StyledTextView titleTextView;

    public NextDiaryEntryLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bind(DiaryEntry story) {
        // Only the first main category's picto is shown. A null or empty list counts as empty for
        // CollectionUtils.isEmpty, and in that case a fixed icon string is used instead.
        if(!CollectionUtils.isEmpty(story.getMainCategoryList())) {
            String picto = ((MainCategory) story.getMainCategoryList().get(0)).getPicto();
            iconView.setText(ScaleGloballyUtil.toSpannable(picto));
        } else {
            iconView.setText(R.string.SGtypical);
        }

        // With a date, the line shows a relative time span computed by TimeUtil with this view's
        // context. Without one, it shows the plan-now prompt.
        if(story.getDate() != null) {
            dateTextView.setText(TimeUtil.getRelativeTimeSpan(context, story.getDate()));
        } else {
            dateTextView.setText(R.string.diary_plan_now);
        }

        titleTextView.setText(story.getTitle());
    }
}
