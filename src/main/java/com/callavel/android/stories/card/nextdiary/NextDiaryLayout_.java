/*
 * Supplies the injection for NextDiaryLayout. Its constructor resolves the adapter and service
 * beans. build then inflates the layout and fires the view-changed callback. onViewChanged looks
 * up the child views, hooks the font view click, and finally runs setupViews. Callers should
 * create it through build, since a plain constructor call leaves the views unbound until
 * onFinishInflate runs.
 */
package com.callavel.android.stories.card.nextdiary;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.card.nextdiary.entry.NextDiaryEntryAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NextDiaryLayout_ extends NextDiaryLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public NextDiaryLayout_(Context context) {
        super(context);
        init_();
    }

    public static NextDiaryLayout build(Context context) {
        NextDiaryLayout_ instance = new NextDiaryLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This instance's notifier is swapped in as the static one while registering, so the
        // listener lands on it. The previous notifier is then restored so that other views being
        // built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        entryAdapter = NextDiaryEntryAdapter_.create(getContext());
        diaryService = DiaryService_.getInstance(getContext());
        mixPanelService = MixPanelService_.getInstance_(getContext());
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
            inflate(getContext(), R.layout.next_diary, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id in the freshly inflated layout. A missing id leaves that
        // field null.
        super.recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.next_diary_recycler_view));
        fontView = ((FontView) hasViews.internalFindViewById(R.id.next_diary_font_view));
        emptyTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.next_diary_unbox_text_view));
        // The click is wired only when the view exists, so a layout without it does not throw
        // here.
        if (fontView != null) {
            fontView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    NextDiaryLayout_.this.onDiaryClicked();
                }
            });
        }
        // Runs last because setupViews uses recyclerView, which is set just above, and
        // entryAdapter, which is set in init_.
        setupViews();
    }

}
