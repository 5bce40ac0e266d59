/*
 * Shows a diary entry's image and title above four fixed rating choices, and posts the one the
 * user taps to the server through volleyRequests. The reply comes back as a
 * QuickRatingWsResponseModel event on the default EventBus. If it arrives while the fragment is
 * stopped, it is held in pendingResponse and handled again in onStart. On success the entry is
 * marked rated and saved, a thank-you toast is shown and the hosting activity finishes; on error
 * the choices reappear, and a retry from the error dialog resends selectedRating. diaryEntry has
 * to be set through setDiaryEntry, or restored from saved state, before setupViews runs, or the
 * screen stays empty.
 */
package com.callavel.android.rating;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.dialog.AlertDialogCloseEvent;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.progressbar.WhiteProgressBar;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.quickrating_fragment)
public class QuickRatingFragment extends Fragment {
    /**
     * Passed to handleReturnCode and compared in receiveErrorDialogClose, so only retry events
     * carrying this tag resubmit a rating here.
     */
    public static final String TAG = QuickRatingFragment.class.getSimpleName();
    @ViewById(R.id.quickrating_imageview)
    ImageView ratingImageView;
    @ViewById(R.id.quickrating_recycler_view)
    RecyclerView recyclerView;
    @ViewById(R.id.quickrating_textview)
    StyledTextView ratingTextView;
    @ViewById(R.id.doodle)
    WhiteProgressBar progressBar;

    /**
     * Supplies the image, the title and the story id used in both the request and tracking; it is
     * saved and restored across recreation.
     */
    @InstanceState
    DiaryEntry diaryEntry;

    @Bean
    DiaryService diaryService;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    QuickRatingAdapter adapter;
    @Bean
    ImageService imageService;
    LinearLayoutManager layoutManager;
    /**
     * Saved in instance state, but setupViews rebuilds it whenever a view is created, so the
     * restored copy is replaced.
     */
    @InstanceState
    ArrayList<QuickRatingModel> ratings;

    /**
     * Last choice tapped, kept so a retry can send it again. It is not saved in instance state, so
     * after recreation it is null and a retry does nothing until the user taps again.
     */
    QuickRatingModel selectedRating = null;

    /**
     * True between onStart and onStop; receiveQuickRating touches views only while it is true.
     */
    private boolean started = false;
    /**
     * Holds at most one reply; a second reply that arrives while stopped overwrites the first.
     */
    private QuickRatingWsResponseModel pendingResponse = null;

    @Bean
    VolleyRequests volleyRequests;
    @Bean
    RequestResultHelper requestResultHelper;

    /**
     * Maps the choice onto the request: the score becomes the rating, the label text becomes the
     * comment, the current time becomes a UTC timestamp, and the item type is fixed. The result
     * arrives later through receiveQuickRating, not as a return value. diaryEntry must be non-null
     * here, which holds because a choice can only be tapped after setupViews ran with an entry.
     */
    private void submitRating(QuickRatingModel ratingModel) {
        QuickRatingWsPostModel postModel = new QuickRatingWsPostModel();
        postModel.setRating(ratingModel.getScore());
        postModel.setComment(ratingModel.getText());
        postModel.setUserDate(TimeUtil.formatUtcTimestamp(new Date()));
        postModel.setItemType("STORY");

        // Hiding the list stops the choices from being tapped again while this request is in
        // flight; the error branch of receiveQuickRating shows it again.
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate();
        volleyRequests.createQuickRating(postModel, diaryEntry.getStoryId());
    }


    /**
     * Pairs each label with the icon string at the same index, so the two lists must stay in the
     * same order. The score is 10 − i × 2.5: perfect 10, good 7.5, normal 5, bad 2.5.
     */
    private ArrayList<QuickRatingModel> buildRatings() {
        ArrayList<QuickRatingModel> items = new ArrayList<QuickRatingModel>();


        ArrayList<String> ratingTexts = new ArrayList<>();
        ArrayList<String> ratingIcons = new ArrayList<>();

        ratingTexts.add(getContext().getResources().getString(R.string.rating_perfect));
        ratingTexts.add(getContext().getResources().getString(R.string.rating_good));
        ratingTexts.add(getContext().getResources().getString(R.string.rating_normal));
        ratingTexts.add(getContext().getResources().getString(R.string.rating_bad));

        ratingIcons.add(getContext().getResources().getString(R.string.SGrecPerfect));
        ratingIcons.add(getContext().getResources().getString(R.string.SGrecGood));
        ratingIcons.add(getContext().getResources().getString(R.string.SGrecNormal));
        ratingIcons.add(getContext().getResources().getString(R.string.SGrecBad));

        // The bound 3 matches the four entries in each list; adding a fifth label means changing
        // it, or the new entry is silently left out.
        for (int i = 0; i <= 3; i++) {
            items.add(new QuickRatingModel(ratingIcons.get(i), 10 - (i * 2.5), ratingTexts.get(i)));
        }

        return items;
    }

    /**
     * Must be called before the view is created, because setupViews reads the entry once and skips
     * all setup when it is null.
     */
    public void setDiaryEntry(DiaryEntry diaryEntry) {
        this.diaryEntry = diaryEntry;
    }

    @AfterViews
    void setupViews() {
        // Enables the options menu so the home button reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        if (diaryEntry != null) {
            imageService.display(diaryEntry.getImageUrl(), ratingImageView);
            // The heading is the entry title, a space, and the localized rate prompt.
            ratingTextView.setText(diaryEntry.getTitle() + " " + getContext().getResources().getString(R.string.rating_rate));
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            ratings = buildRatings();
            adapter.setItems(ratings);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes into ratings, which is the same list given to the
                    // adapter, so row and choice line up as long as the adapter keeps their order.
                    selectedRating = ratings.get(position);
                    submitRating(ratings.get(position));
                }
            }));
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the whole hosting activity, not just this fragment; the item is still passed
        // on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A start event is tracked on every resume; the story id is added only when an entry is
        // present.
        HashMap<String, String> props = new HashMap<>();
        if (diaryEntry != null) {
            props.put(MixPanelTrackingProperties.PARAM_STORY_ID, diaryEntry.getStoryId());
        }
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.quickRating, null, props);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here to onDestroy, not just while started, so replies that
        // arrive while stopped are still caught.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment stays registered from onCreate to onDestroy. A response that arrives while it
        // is stopped is kept and handled here.
        started = true;
        if (pendingResponse != null) {
            QuickRatingWsResponseModel response = pendingResponse;
            // Cleared before handling so the reply is processed only once.
            pendingResponse = null;
            receiveQuickRating(response);
        }
    }

    @Override
    public void onStop() {
        // From here on, replies are stored instead of updating views that may not be visible.
        started = false;
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    @Subscribe
    public void receiveErrorDialogClose(AlertDialogCloseEvent event) {
        if (event.isRetry()) {
            if (event.getClassTag() != null && event.getClassTag().equals(TAG)) {
                if(selectedRating != null) {
                    submitRating(selectedRating);
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveQuickRating(final QuickRatingWsResponseModel responseModel) {
        if (!started) {
            pendingResponse = responseModel;
            return;
        }
        // The progress bar is hidden whatever the outcome.
        progressBar.setVisibility(View.GONE);
        // TAG is the same tag that receiveErrorDialogClose matches when a retry is chosen.
        requestResultHelper.handleReturnCode(responseModel.getReturnCode(), getFragmentManager(), TAG,
                new RequestResultHelper.OnCheckedReturnCodeListener() {
                    @Override
                    public void onReturnCodeChecked(boolean hasError) {
                        if (!hasError) {
                            // Marks the entry rated and stores it through diaryService before the
                            // toast is shown and the activity finishes.
                            diaryEntry.setRated(true);
                            diaryService.updateLastModified(diaryEntry);
                            Toast.makeText(getContext(), R.string.rating_thank_you, Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            // On error the choices are shown again so the user can pick again.
                            recyclerView.setVisibility(View.VISIBLE);
                            String message = "error response: " + responseModel.getReturnCode() + " " + responseModel.getReturnMessage();
                        }
                    }
                });
    }
}
