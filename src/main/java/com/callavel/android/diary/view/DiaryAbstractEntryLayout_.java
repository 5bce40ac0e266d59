/*
 * Subclass that fills the base row's injected fields. Its constructor puts in the tracking, diary
 * and image service instances and registers the row on a private notifier. The first
 * onFinishInflate fires that notifier once, which looks up the child views, attaches the three
 * button click handlers and calls onViewsReady. It inflates no layout and has no build method, so
 * its views must already be children when onFinishInflate runs.
 */
package com.callavel.android.diary.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryAbstractEntryLayout_
extends DiaryAbstractEntryLayout
implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiaryAbstractEntryLayout_(Context context) {
        super(context);
        // The static notifier is swapped in only while registering, so this listener lands on this
        // instance's notifier. The caller's notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getContext());
        diaryService = DiaryService_.getInstance(getContext());
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not among the children. Each button is
        // null-checked below before its listener is attached.
        super.subtitleView = (StyledTextView)hasViews.internalFindViewById(R.id.diary_entry_subtitle_textview);
        super.overlayView = (View)hasViews.internalFindViewById(R.id.blackView);
        super.planButton = (Button)hasViews.internalFindViewById(R.id.diary_entry_first_button);
        super.deleteButton = (Button)hasViews.internalFindViewById(R.id.diary_entry_second_button);
        super.imageView = (ImageView)hasViews.internalFindViewById(R.id.diary_entry_image_view);
        super.recommendButton = (Button)hasViews.internalFindViewById(R.id.diary_entry_third_button);
        super.titleView = (StyledTextView)hasViews.internalFindViewById(R.id.diary_entry_title_textview);
        LinearLayout linearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.diary_entry_bottom_layout);
        RelativeLayout imageRelativeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.imageRelativeLayout);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    deleteClicked(((Button) view));
                }
            });
        }
        if (recommendButton != null) {
            recommendButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    rateClicked(((Button) view));
                }
            });
        }
        if (planButton != null) {
            planButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    planClicked(((Button) view));
                }
            });
        }
        // Runs after every lookup and listener, so an override sees the wired views.
        this.onViewsReady();
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the lookup to the first call, even if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterHidesVisibleType"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with a ClassCastException at the
        // caller's cast.
        return ((T) findViewById(id));
    }
}
