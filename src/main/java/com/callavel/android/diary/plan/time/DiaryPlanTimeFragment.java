/*
 * Shows the hourly times of one day for a diary entry and saves the chosen time back to that
 * entry. buildTimeSlots turns the fragment's date and the entry's open times into a list of Dates.
 * initViews hands that list to the adapter and wires a click listener that writes the picked Date
 * into the entry, records the change, posts a sticky DiaryPlanFinishEvent and closes the activity.
 * diaryEntry and date are instance state and must both be set before the view is built, since
 * buildTimeSlots dereferences each.
 */
package com.callavel.android.diary.plan.time;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.diary.plan.DiaryPlanActivity;
import com.callavel.android.diary.plan.events.DiaryPlanFinishEvent;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.dao.OpenTimes;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.diary_plan_time)
public class DiaryPlanTimeFragment extends Fragment {

    @ViewById(R.id.diary_plan_time_recycler_view)
    RecyclerView recyclerView;

    @ViewById(R.id.diary_plan_time_imageview)
    ImageView imageView;

    @InstanceState
    DiaryEntry diaryEntry;
    /**
     * Kept as a field so initViews can scroll it after the list is filled.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Same list given to the adapter; the click handler indexes into it, so view positions match
     * positions here.
     */
    private List<Date> dates;

    @Bean
    DiaryService diaryService;

    @Bean
    DiaryPlanTimeAdapter adapter;

    @Bean
    ImageService imageService;

    @Bean
    MixPanelService mixPanelService;

    @InstanceState
    Date date;

    // Hourly slots of the day, limited to the entry's opening times on that day if there are any
    private List<Date> buildTimeSlots() {
        Calendar calendar = Calendar.getInstance();
        List<Date> datesOfTheDay = new ArrayList<>();
        calendar.setTime(date);

        // Resets the clock to midnight of the date's day; endTime then becomes 23:00 of that day,
        // giving 24 hourly slots by default.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startTime = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        Date endTime = calendar.getTime();

        // Only open-time pairs whose start and end both fall on the chosen day count; a pair
        // reaching into another day is ignored.
        if(!CollectionUtils.isEmpty(diaryEntry.getOpenTimesList())) {
            List<Date> datesFromOpenTimes = new ArrayList<>();
            for(OpenTimes openTimes : diaryEntry.getOpenTimesList()) {
                if(TimeUtil.isSameDay(date, openTimes.getStart()) && TimeUtil.isSameDay(date, openTimes.getEnd())) {
                    datesFromOpenTimes.add(openTimes.getStart());
                    datesFromOpenTimes.add(openTimes.getEnd());
                }
            }
            if(!CollectionUtils.isEmpty(datesFromOpenTimes)) {
                // Sorting all starts and ends gives the earliest opening and the latest closing;
                // for example, pairs 10:00-12:00 and 15:00-18:00 give one 10:00 to 18:00 range,
                // gap included.
                Collections.sort(datesFromOpenTimes);
                startTime = datesFromOpenTimes.get(0);
                endTime = datesFromOpenTimes.get(datesFromOpenTimes.size() - 1);
            }
        }

        Date firstDate = startTime;
        // Steps one hour at a time while within startTime and endTime, both inclusive: 10:00 to
        // 14:00 yields 10, 11, 12, 13 and 14, while 10:30 to 14:00 yields 10:30 through 13:30,
        // since 14:30 passes the end.
        while((firstDate.equals(startTime) || firstDate.after(startTime)) && (firstDate.equals(endTime) || firstDate.before(endTime))) {
            datesOfTheDay.add(firstDate);
            calendar.setTime(firstDate);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            firstDate = calendar.getTime();
        }
        return datesOfTheDay;
    }

    @AfterViews
    void initViews() {
        ((DiaryPlanActivity) getActivity()).getSupportActionBar().setTitle(R.string.cal_select_time);
        // Needed for this fragment to receive onOptionsItemSelected, including the home button.
        this.setHasOptionsMenu(true);
        imageService.display(diaryEntry.getImageUrl(), imageView);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        dates = buildTimeSlots();
        adapter.setItems(dates);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // index is the clicked adapter position and maps straight into dates.
                diaryEntry.setDate(dates.get(index));
                diaryEntry.setShown(Boolean.TRUE);
                diaryService.updateLastModified(diaryEntry);
                // A sticky post is kept by EventBus and also delivered to subscribers that
                // register later, so the entry is still available after the finish() below.
                EventBus.getDefault().postSticky(new DiaryPlanFinishEvent(diaryEntry));
                getActivity().finish();
            }
        }));

        adapter.notifyDataSetChanged();

        // Whole day listed: start the view at 9:00
        if(dates.size() == 24) {
            layoutManager.scrollToPosition(9);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Pops the top back stack entry of the host activity, then still falls through to the
            // superclass, whose result is returned.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another start event.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.diaryTime, null, null);
    }
}
