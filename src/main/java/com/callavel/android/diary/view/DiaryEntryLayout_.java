/*
 * Subclass row for the diary_entry layout. build creates an instance and runs onFinishInflate by
 * hand, which inflates the layout into the row, looks up the views, wires the button clicks and
 * calls onViewsReady. init_, called from the constructor, injects the service instances and
 * registers the row on its own notifier, so it must run before the first onFinishInflate. A row
 * returned by build is ready for bind.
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

public final class DiaryEntryLayout_
extends DiaryEntryLayout
implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiaryEntryLayout_(Context context) {
        super(context);
        // Runs after super, so the base constructors have already stored the context.
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the children inflated in onFinishInflate. An id missing from
        // diary_entry gives null.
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
        this.onViewsReady();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation if onFinishInflate is called again, which would attach
        // the layout's children a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation comes before the notifier so the lookups in onViewChanged find the new
            // children.
            inflate(getContext(), R.layout.diary_entry, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The row is created in code rather than from XML, so build calls onFinishInflate itself.
     * Without that call the view fields stay null and the buttons have no handlers.
     */
    public static DiaryEntryLayout build(Context context) {
        DiaryEntryLayout_ instance = new DiaryEntryLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is swapped only for registration, so this row's listener goes to its own
        // notifier and the caller's notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getContext());
        diaryService = DiaryService_.getInstance(getContext());
        imageService = ImageService_.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterHidesVisibleType"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
