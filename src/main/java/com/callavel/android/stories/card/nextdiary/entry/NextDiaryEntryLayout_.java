/*
 * Binds the view fields of NextDiaryEntryLayout. The constructor registers this view on its own
 * view-changed notifier. build then inflates the item layout and triggers onViewChanged, which
 * assigns the three view fields by id. Rows should come from build, as the adapter does, so that
 * the fields are set before bind is called.
 */
package com.callavel.android.stories.card.nextdiary.entry;

import android.content.Context;
import android.view.View;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NextDiaryEntryLayout_ extends NextDiaryEntryLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops onFinishInflate from inflating the item layout a second time when both build and the
     * framework call it.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public NextDiaryEntryLayout_(Context context) {
        super(context);
        init_();
    }

    public static NextDiaryEntryLayout build(Context context) {
        NextDiaryEntryLayout_ instance = new NextDiaryEntryLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is briefly made the static one so the registration below targets
        // it. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.next_diary_item, this);
            // Notifies only on the first inflation, so onViewChanged assigns the fields once.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if that id is missing from the inflated item layout.
        super.iconView = ((FontView) hasViews.internalFindViewById(R.id.next_diary_item_font_view));
        dateTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.next_diary_item_title_text_view));
        super.titleTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.next_diary_item_body_text_view));
    }

}
