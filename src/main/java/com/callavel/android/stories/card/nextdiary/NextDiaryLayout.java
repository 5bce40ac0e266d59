/*
 * Shows a horizontal strip of recent diary entries with an empty-state text, and turns taps into
 * NextDiaryEntryOpenEvent posts on the default EventBus. Views and beans are injected by the
 * NextDiaryLayout_ subclass, which calls setupViews once the views are bound. Both refresh and
 * every DiaryEntryChangeEvent go through updateEntries, which replaces the shared entries list and
 * hands that same list to the adapter. The layout receives change events only while it is attached
 * to a window: it registers on attach and unregisters on detach.
 */
package com.callavel.android.stories.card.nextdiary;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.diary.events.DiaryEntryChangeEvent;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.card.nextdiary.entry.NextDiaryEntryAdapter;
import com.callavel.android.stories.card.nextdiary.entry.NextDiaryEntryOpenEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.next_diary)
public class NextDiaryLayout extends RelativeLayout {

    Context context;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    FontView fontView;

    @ViewById
    StyledTextView emptyTextView;

    @Bean
    DiaryService diaryService;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    NextDiaryEntryAdapter entryAdapter;

    /**
     * The last list returned by the diary service. The item click listener indexes into it by
     * adapter position, so it has to match what the adapter shows. updateEntries keeps them
     * matched by giving the same list to both.
     */
    ArrayList<DiaryEntry> entries;

    public NextDiaryLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both branches give the adapter the new list and call notifyDataSetChanged. Only the
     * visibility of the empty text differs: it is shown for an empty list and removed from layout
     * otherwise.
     */
    private void updateEntries() {
        entries = diaryService.getRecentEntries();
        if(entries.isEmpty()) {
            emptyTextView.setVisibility(VISIBLE);
            entryAdapter.setItems(entries);
            entryAdapter.notifyDataSetChanged();
        } else {
            emptyTextView.setVisibility(GONE);
            entryAdapter.setItems(entries);
            entryAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        updateEntries();
    }

    @Click
    void onDiaryClicked() {
        // The event carries a null entry, unlike item taps, which carry the tapped DiaryEntry.
        EventBus.getDefault().post(new NextDiaryEntryOpenEvent(null));
    }

    /**
     * Horizontal, non-reversed list. A fixed size is declared so item changes do not trigger a
     * relayout of the RecyclerView itself.
     */
    @AfterViews
    void setupViews() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(entryAdapter);
        // Each tap is first tracked as a dashboard diary-card tap with the entry's story id, and
        // then posted as an open event for that same entry.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                DiaryEntry entry = entries.get(position);

                Map<String, String> properties = new HashMap<>();
                properties.put(MixPanelTrackingProperties.PARAM_STORY_ID, entry.getStoryId());

                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashDiaryCard, properties);
                EventBus.getDefault().post(new NextDiaryEntryOpenEvent(entry));
            }
        }));
    }

    /**
     * With the default subscriber mode this runs on the thread that posted the change. It reloads
     * the whole list rather than updating a single item.
     */
    @Subscribe
    public void entryChanged(DiaryEntryChangeEvent event) {
        updateEntries();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only on attach means a detached card misses change events and shows its old
        // list until the next refresh or attach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Balances the register in onAttachedToWindow. EventBus rejects registering the same
        // subscriber twice, so every attach needs this matching unregister.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
