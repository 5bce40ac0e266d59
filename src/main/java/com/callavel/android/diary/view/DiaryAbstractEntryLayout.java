/*
 * Shows one diary entry as a list row. bind fills the title, the image and a subtitle built from
 * plan state, opening status and distance, then sets the buttons. A tap on the overlay or a button
 * logs a tracking event with the story id, then either removes the entry or opens the plan, rating
 * or story screen. The view and service fields are filled by the underscore subclasses, which must
 * be set up before bind. While attached, the row listens on the default EventBus for locations,
 * and bind reads the latest one to add a distance.
 */
package com.callavel.android.diary.view;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.diary.plan.DiaryPlanActivity_;
import com.callavel.android.rating.QuickRatingActivity_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.TimeUtil;

import java.util.Calendar;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for the concrete rows. It names no layout itself, so each subclass must supply children
 * with the ids the fields below expect.
 */
@EViewGroup
public class DiaryAbstractEntryLayout extends RelativeLayout {

    @ViewById(R.id.diary_entry_title_textview)
    StyledTextView titleView;

    @ViewById(R.id.diary_entry_image_view)
    ImageView imageView;

    @ViewById(R.id.diary_entry_first_button)
    Button planButton;

    @ViewById(R.id.diary_entry_second_button)
    Button deleteButton;

    @ViewById(R.id.diary_entry_third_button)
    Button recommendButton;

    @ViewById(R.id.blackView)
    View overlayView;

    @ViewById(R.id.diary_entry_subtitle_textview)
    StyledTextView subtitleView;

    /**
     * Set by bind. The click handlers read it at tap time, so bind must run before any button is
     * used.
     */
    DiaryEntry entry;

    @Bean
    DiaryService diaryService;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    /**
     * Last location from a LocationEvent, null until one arrives. Only bind reads it, so a newer
     * location changes the shown distance only on the next bind.
     */
    Location location;

    /**
     * Constructor context. It starts the target activities and is passed to the opening-status
     * text.
     */
    Context context;

    public DiaryAbstractEntryLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The subtitle is built as parts joined by " | ": first the planned label with a relative time
     * span, or the not-planned label; then the opening status if it is nonempty; then the distance
     * if a location is known. A dated entry with no status and a known location gives "<planned>:
     * <span> | <distance>".
     */
    public void bind(DiaryEntry entry) {
        this.entry = entry;

        StringBuilder builder = new StringBuilder();

        if (this.entry.getDate() != null) {
            builder.append(getResources().getString(R.string.diary_planed));
            builder.append(": ");
            builder.append(TimeUtil.getRelativeTimeSpan(getContext(), this.entry.getDate()));
        } else {
            builder.append(getResources().getString(R.string.diary_not_planed));
        }

        // The stored story type string is mapped to the enum so the status text can depend on the
        // kind of story. An empty result adds no part.
        String openingStatus = TimeUtil.getOpeningStatusText(context, this.entry.getOpenTimesList(), MiniStory.StoryTypeEnum.getEnum(this.entry.getStoryType()));
        if (!TextUtils.isEmpty(openingStatus)) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(openingStatus);
        }

        if (location != null) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(LocationUtil.formatEntryDistance(this.entry, location));
        }

        subtitleView.setText(builder.toString());
        titleView.setText(this.entry.getTitle());

        imageService.displayDefault(imageView, this.entry.getImageUrl(), ImageService.IMAGE_SUFFIX.s);
        updateButtons(this.entry);

        // Set again on every bind, replacing the previous listener. It reads the entry field
        // through the outer instance, so a reused row opens the story it shows at tap time.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> dict = new HashMap<String, String>();
                dict.put(MixPanelTrackingProperties.PARAM_STORY_ID, DiaryAbstractEntryLayout.this.entry.getStoryId());
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diary, MixPanelViewEnum.okBtn, dict);
                StoryDetailsActivity_.intent(context)
                        .storyId(DiaryAbstractEntryLayout.this.entry.getStoryId())
                        .start();
            }
        });
    }

    //buttons
    @Click(R.id.diary_entry_second_button)
    void deleteClicked(Button button) {
        // Logs the delete tap, then hands the entry to the diary service. This method does not
        // touch the row's views.
        HashMap<String, String> dict = new HashMap<String, String>();
        dict.put(MixPanelTrackingProperties.PARAM_STORY_ID, entry.getStoryId());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diary, MixPanelViewEnum.deleteBtn, dict);
        diaryService.removeEntry(entry);
    }
    @Click(R.id.diary_entry_first_button)
    void planClicked(Button button) {
        HashMap<String, String> dict = new HashMap<String, String>();
        dict.put(MixPanelTrackingProperties.PARAM_STORY_ID, entry.getStoryId());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diary, MixPanelViewEnum.planBtn, dict);
        // The plan screen gets the whole entry, not only its story id.
        DiaryPlanActivity_.intentBuilder(context)
                .diaryEntry(entry)
                .start();
    }
    @Click(R.id.diary_entry_third_button)
    void rateClicked(Button button) {
        HashMap<String, String> dict = new HashMap<String, String>();
        dict.put(MixPanelTrackingProperties.PARAM_STORY_ID, entry.getStoryId());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diary, MixPanelViewEnum.rateBtn, dict);
        // The third button acts as the rate button. updateButtons sets its label and visibility.
        QuickRatingActivity_.createIntentBuilder(context)
                .diaryEntry(entry)
                .start();
    }

    @AfterViews
    public void onViewsReady() {
    }

    /**
     * The plan label switches to edit once the entry has a date. The third button is shown only
     * when that date falls on a day before today.
     */
    protected void updateButtons(DiaryEntry entry) {
        if (entry.getDate() == null) {
            planButton.setText(R.string.diary_plan);
            recommendButton.setVisibility(View.INVISIBLE);
        } else {
            planButton.setText(R.string.diary_edit);

            // Both calendars are cut to local midnight so the test compares days, not times. An
            // entry at 23:00 yesterday checked at 08:00 today is before today and shows the
            // button. An entry at 00:30 today equals today's midnight and hides it.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            Calendar entryDay = Calendar.getInstance();
            entryDay.setTime(entry.getDate());
            entryDay.set(Calendar.HOUR_OF_DAY, 0);
            entryDay.set(Calendar.MINUTE, 0);
            entryDay.set(Calendar.SECOND, 0);
            entryDay.set(Calendar.MILLISECOND, 0);
            if (entryDay.before(today)) {
                recommendButton.setVisibility(View.VISIBLE);
            } else {
                recommendButton.setVisibility(View.INVISIBLE);
            }
        }
        // Both labels are set on every call, whichever branch ran.
        recommendButton.setText(R.string.diary_recommend);
        deleteButton.setText(R.string.diary_delete);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment and is undone on detach, so only attached rows
        // get location events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a row that registers after a location was posted still gets the latest one at
     * once. It is delivered on the main thread, where bind also reads the field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent event) {
        location = event.location;
    }

    public void restoreState(Bundle bundle) {
    }
}
