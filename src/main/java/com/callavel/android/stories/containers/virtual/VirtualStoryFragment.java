/*
 * Shows a virtual story. Once its views exist, it fills the query with coordinates and a limit of
 * 10, puts the list into its progress state and sends the request through VolleyRequests. The
 * answer arrives as a WSStoryResponseModel on the event bus. receiveStory keeps only answers whose
 * source matches storyId and marks failed return codes, and handleStory cleans the story's cards
 * and hands them to the adapter. A retry from the error dialog or the adapter's reloader sends the
 * same request again, and onResume sets up up-navigation and tracks the start event.
 */
package com.callavel.android.stories.containers.virtual;

import android.location.Location;
import android.view.View;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.dialog.AlertDialogCloseEvent;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.stories.containers.AbstractStoryFragment;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.Background1Bitmap;
import com.callavel.android.uis.NoDataRecyclerAdapter;

import java.util.HashMap;

import kotlin.Unit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.story_abstract_fragment)
public class VirtualStoryFragment extends AbstractStoryFragment {

    /**
     * Equals "VirtualStoryFragment". Retries from the error dialog are honoured only when the
     * dialog carries this tag.
     */
    private static final String logTag = VirtualStoryFragment.class.getSimpleName();

    @Bean
    VolleyRequests volleyRequests;
    @Bean
    AccommodationService accommodationService;
    @Bean
    public LocationService locationService;
    @Bean
    MixPanelService mixPanelService;
    /**
     * Must be set through setStoryQuery before the view is created, or restored from state, since
     * loadStoryFromAssets writes into it without a null check.
     */
    @InstanceState
    public VirtualTopStoryQueryModel storyQuery;

    @Override
    @AfterViews
    public void loadStoryFromAssets() {
        // Coordinates come from the last known location, else from the current accommodation, else
        // they stay null; when locationService is null, neither source is tried. For a location at
        // 52.5, 13.4 the query gets the strings "52.5" and "13.4".
        String lat = null;
        String lng = null;
        if (locationService != null) {
            Location location = locationService.getLastLocation();
            if (location != null) {
                lat = location.getLatitude() + "";
                lng = location.getLongitude() + "";
            } else if (accommodationService.getCurrentAccommodation() != null) {
                lat = accommodationService.getCurrentAccommodation().getLat() + "";
                lng = accommodationService.getCurrentAccommodation().getLon() + "";
            }
        }

        storyQuery.setLatitude(lat);
        storyQuery.setLongitude(lng);
        storyQuery.setMaxLimit(10);
        adapter.setMode(NoDataRecyclerAdapter.MODE_PROGRESS);
        // Gives the adapter a way to resend the request through requestStories.
        adapter.setReloader(this::requestStories);
        volleyRequests.getVirtualTopStory(storyQuery, storyId);
    }

    public void setStoryQuery(VirtualTopStoryQueryModel storyQuery) {
        this.storyQuery = storyQuery;
    }

    /**
     * Repeats the initial request without recomputing coordinates, so the query keeps the ones set
     * in loadStoryFromAssets.
     */
    private Unit requestStories() {
        adapter.setMode(NoDataRecyclerAdapter.MODE_PROGRESS);
        volleyRequests.getVirtualTopStory(storyQuery, storyId);
        return null;
    }

    /**
     * Sticky, so a background bitmap posted before this fragment registered is still delivered.
     * The null check covers events arriving while no view is bound.
     */
    @Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void loadBackground(Background1Bitmap background1Bitmap) {
        if (backgroundImageView != null) {
            backgroundImageView.setImageBitmap(background1Bitmap.getBitmap());
        }
    }

    @Override
    public void onResume() {
        // Requires the host to be a MainActivity. The toolbar's navigation icon then finishes the
        // hosting activity.
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        super.onResume();

        HashMap<String, String> parameters = new HashMap<>();
        // The query's search text is sent as a tracking parameter on every resume.
        parameters.put(MixPanelTrackingProperties.PARAM_SEARCH, storyQuery.getSearchText());

        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.virtualStory, null, parameters);
        // Only when a story is already loaded is the toolbar put back to the titles and scroll
        // position it had.
        if (story != null) {
            ToolBarUtil.updateToolbarOnScroll(latestHeaderPosition, toolBarTitle, toolBarSubtitle, (MainActivity) getActivity());
        }
    }

    /**
     * A null code counts as success, as does any code starting with "0" or "22". For example, "0"
     * and "2201" pass, while "2" and "1" fail.
     */
    private boolean isSuccessCode(String returnCode) {
        return returnCode == null || returnCode.startsWith("0") || returnCode.startsWith("22");
    }

    private void handleStory(WSStoryResponseModel storyResponse) {
        if (storyResponse.getStory() != null) {
            adapter.setMode(4);
            // Only accommodation stories make the background image visible; other types leave its
            // visibility unchanged.
            if (storyResponse.getStory().getStoryType() == MiniStory.StoryTypeEnum.Accommodation) {
                backgroundImageView.setVisibility(View.VISIBLE);
            }
            Story storyFromResponse = storyResponse.getStory();
            story = storyFromResponse;
            toolBarTitle = storyFromResponse.getTitle();
            toolBarSubtitle = story.getSubtitle();

            // Card cleaning needs a Context. A detached fragment therefore keeps the story and
            // title fields but updates neither the adapter nor the menu.
            if (isAdded() && getContext() != null) {
                storyCardCleaner.mergeTextCards(storyFromResponse, getContext());
                story = storyFromResponse;
                storyCardCleaner.removeEmptyTitles(storyFromResponse);
                story = storyFromResponse;
                storyCardCleaner.removeEmptyLinks(storyFromResponse);
                story = storyFromResponse;
                // The story id held by this fragment replaces whatever id the response carried.
                storyFromResponse.setStoryId(storyId);

                Story responseStory = storyResponse.getStory();
                storyCardCleaner.filterCards(responseStory, false, false);
                adapter.setStory(responseStory);
                adapter.notifyDataSetChanged();

                // Asks the activity to rebuild its options menu now that a story is shown.
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Subscribe
    public void receiveErrorDialogClosed(AlertDialogCloseEvent error) {
        // Resends the request only for retry events whose tag equals this class's logTag, so
        // dialogs raised for other screens are ignored.
        if (error.isRetry()) {
            if (error.getClassTag() != null) {
                if (error.getClassTag().equals(logTag)) {
                    volleyRequests.getVirtualTopStory(storyQuery, storyId);
                }
            }
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveStory(WSStoryResponseModel storyResponse) {

        // A non-null, non-success code switches the list to its failure state whatever the source.
        // Otherwise the response is used only when its source equals storyId, so answers meant for
        // another story are dropped.
        if (storyResponse.getReturnCode() != null && !isSuccessCode(storyResponse.getReturnCode())) {
            adapter.setMode(NoDataRecyclerAdapter.MODE_FAIL);
        } else {
            if (storyResponse.getSource() != null) {
                if (storyResponse.getSource().equals(storyId)) {
                    handleStory(storyResponse);
                }
            }
        }
    }
}
