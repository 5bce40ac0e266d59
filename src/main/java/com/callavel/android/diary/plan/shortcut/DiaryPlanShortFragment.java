/*
 * Lets the user choose when a diary entry is planned from a short list of rows: today, the next
 * two days, a row that opens a calendar, and a row that removes the date. initViews shows a
 * progress bar, wires row taps and requests a forecast for the entry's coordinates; the forecast
 * reaches receiveWeather through the event bus, which builds the rows and shows the list. A tap
 * either saves a date, posting a sticky DiaryPlanFinishEvent and finishing the activity, or swaps
 * in DiaryPlanCalendarFragment. diaryEntry must be set, through setDiaryEntry or saved state,
 * before the views are bound.
 */
package com.callavel.android.diary.plan.shortcut;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.diary.plan.DiaryPlanActivity;
import com.callavel.android.diary.plan.calendar.DiaryPlanCalendarFragment;
import com.callavel.android.diary.plan.calendar.DiaryPlanCalendarFragment_;
import com.callavel.android.diary.plan.events.DiaryPlanFinishEvent;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.TimeUtil;
import com.callavel.android.weather.WeatherResponseModel;
import com.callavel.android.weather.WeatherRestRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.diary_plan_short)
public class DiaryPlanShortFragment extends Fragment {

    /**
     * Kept across recreation through the saved instance state; initViews and saveDiaryDate
     * dereference it, so it must not be null.
     */
    @InstanceState
    DiaryEntry diaryEntry;

    @ViewById(R.id.diary_plan_short_recycler_view)
    RecyclerView recyclerView;

    @ViewById(R.id.diary_plan_short_imageview)
    ImageView imageView;

    @ViewById(R.id.diary_plan_short_doodle)
    PrimaryProgressBar progressBar;

    @Bean
    DiaryService diaryService;

    @Bean
    DiaryPlanAdapter adapter;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    @Bean
    VolleyRequests volleyRequests;

    /**
     * Rows currently shown; row taps index into it, so it must be the same list the adapter was
     * given.
     */
    List<DiaryPlanModel> planModels;

    /**
     * Builds rows for today, +1, +2 and +3 days, plus a null-date row. With a forecast, the list
     * keeps the four days in order, each found in it paired with its weather, then a new null-date row.
     */
    private void buildPlanModels(WeatherResponseModel weatherResponseModel) {
        // today keeps the current time while the later dates are moved to midnight, with seconds
        // zeroed but milliseconds untouched; at 14:30 on the 10th the rows hold the 10th at 14:30,
        // then the 11th, 12th and 13th at 00:00:00. Matching below goes through TimeUtil.isSameDay
        // rather than equality.
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        calendar.setTime(today);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        calendar.add(Calendar.DATE, 1);
        Date dayAfterTomorrow = calendar.getTime();
        calendar.add(Calendar.DATE, 1);
        Date afterDayAfterTomorrow = calendar.getTime();

        List<DiaryPlanModel> list = new ArrayList<>();

        list.add(new DiaryPlanModel(today));
        list.add(new DiaryPlanModel(tomorrow));
        list.add(new DiaryPlanModel(dayAfterTomorrow));
        list.add(new DiaryPlanModel(afterDayAfterTomorrow));
        list.add(new DiaryPlanModel(null));

        List<WeatherResponseModel.Day> days = new ArrayList<>();
        if(weatherResponseModel != null) { // if a weather forecast was received
            days = weatherResponseModel.getWeather().getNextDays();

            List<DiaryPlanModel> listWithWeather = new ArrayList<>();

            // listWithWeather keeps the order of the built days. A row whose date matches no
            // forecast day stays without weather.
            for (Object o2 : list) {
                DiaryPlanModel m = (DiaryPlanModel) o2;
                for (Object o : days) {
                    WeatherResponseModel.Day day = (WeatherResponseModel.Day) o;
                    // If two forecast days fall on the same date, the later one wins, since each
                    // match overwrites the previous one.
                    if (m.getDate() != null && TimeUtil.isSameDay(m.getDate(), day.getDate())) {
                        m.setDay(day);
                    }
                }
                if (m.getDate() != null) {
                    listWithWeather.add(m);
                }
            }

            listWithWeather.add(new DiaryPlanModel(null));

            this.planModels = listWithWeather;

            showPlanList(listWithWeather);
        } else {
            this.planModels = list;
            showPlanList(list);
        }
    }

    private void saveDiaryDate(Date date) {
        // The toast depends on the old date: an entry that already had one gets the changed
        // message even when the date is being removed, an unplanned entry gets the planned message
        // only for a real date, and removing from an unplanned entry shows none.
        if (diaryEntry.getDate() != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.diary_success_changed), Toast.LENGTH_SHORT).show();
        } else if (date != null) {
            Toast.makeText(getContext(), getResources().getString(R.string.diary_success_planed), Toast.LENGTH_SHORT).show();
        }

        if(date != null) {
            mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diarySelectDate, null, null);
        } else {
            mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.diaryRemoveDate, null, null);
        }

        // update date
        diaryEntry.setDate(date);
        // The entry is updated and passed to DiaryService before the event is posted, so
        // subscribers receive it already changed.
        diaryEntry.setShown(Boolean.TRUE);
        diaryService.updateLastModified(diaryEntry);

        // Posted sticky so a subscriber that registers after this activity finishes still receives
        // the latest event.
        EventBus.getDefault().postSticky(new DiaryPlanFinishEvent(diaryEntry));

        getActivity().finish();
    }

    /**
     * Runs on every received forecast; it sets a new layout manager and the adapter each time and
     * then swaps the progress bar for the list.
     */
    private void showPlanList(List<DiaryPlanModel> planModels) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setPlanModels(planModels);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setDiaryEntry(DiaryEntry diaryEntry) {
        this.diaryEntry = diaryEntry;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.diaryShortcut, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here at once delivers any sticky WeatherResponseModel already posted; the
        // views are bound by then, since initViews runs from onViewCreated, which comes before
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // While stopped no forecast is received; the sticky event is delivered again at the next
        // onStart and the rows are rebuilt.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @AfterViews
    public void initViews() {
        ((DiaryPlanActivity) getActivity()).getSupportActionBar().setTitle(R.string.diary_plan);
        setHasOptionsMenu(true);

        // The list stays hidden behind the progress bar until buildPlanModels hands rows to
        // showPlanList.
        recyclerView.setVisibility(View.GONE);
        progressBar.animate();
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the row order from buildPlanModels: 0 to 2 save that day's
                // date, 3 opens the calendar instead of saving its own date, and 4 saves null,
                // which removes the plan.
                switch (position) {
                    case 0:
                        saveDiaryDate(planModels.get(position).getDate());
                        break;
                    case 1:
                        saveDiaryDate(planModels.get(position).getDate());
                        break;
                    case 2:
                        saveDiaryDate(planModels.get(position).getDate());
                        break;
                    case 3:
                        DiaryPlanCalendarFragment diaryPlanCalendarFragment = new DiaryPlanCalendarFragment_();
                        diaryPlanCalendarFragment.setDiaryEntry(diaryEntry);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Added to the back stack so that back returns from the calendar to this
                        // list.
                        transaction.addToBackStack(null);
                        transaction.replace(R.id.basic_activity_content_frame, diaryPlanCalendarFragment, "DiaryPlanCalendarFragment");
                        transaction.commit();
                        break;
                    case 4:
                        saveDiaryDate(planModels.get(position).getDate());
                    default:
                        break;
                }
            }
        }));

        imageService.display(diaryEntry.getImageUrl(), imageView);

        // Without both coordinates no request is made here, and rows appear only once a
        // WeatherResponseModel event is sticky or posted later.
        if (diaryEntry.getLat() != null && diaryEntry.getLon() != null) {
            WeatherRestRequest weatherRestRequest = new WeatherRestRequest(diaryEntry.getTitle(), diaryEntry.getLat(), diaryEntry.getLon(), 24);
            volleyRequests.getWeather(weatherRestRequest);
        }
    }

    /**
     * Sticky and on the main thread, so a forecast posted before registration is still delivered
     * and the RecyclerView is touched only on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveWeather(WeatherResponseModel response) {
        buildPlanModels(response);
    }
}
