/*
 * Shows the snow report story in the shared story list. onStoryMissing switches the adapter to
 * progress mode and requests the story. The reply arrives as an event and passes a return code
 * check. processStory then fixes the story id, collects the area ids of the mini table cards,
 * requests those areas, filters the cards and refreshes the adapter. The area reply arrives as a
 * second event, and its reports are merged into the mini tables of the held story. onResume tracks
 * a start event each time and sets the toolbar's navigation and title.
 */
package com.callavel.android.snowreport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.containers.AbstractStoryFragment;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.uis.NoDataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.story_abstract_fragment) public class SnowReportFragment extends AbstractStoryFragment
{
    //-- Variables
    //-------------------------------------------------------------------------
    private static final String TAG = SnowReportFragment.class.getSimpleName();

    //-- Dependencies
    //-------------------------------------------------------------------------
    @Bean RequestResultHelper requestResultHelper;
    @Bean VolleyRequests volleyRequests;
    @Bean MixPanelService mixPanelService;

    /**
     * Saved with the instance state, so the back arrow choice survives recreation. It must be set
     * before the fragment is shown.
     */
    @InstanceState boolean displayBackIconActionBar = false;

    //-- Setup
    //-------------------------------------------------------------------------
    private void processStory(WSStoryResponseModel responseModel){

        // A reply without a story changes nothing, so the adapter stays in whatever mode it was
        // in, such as progress.
        if (responseModel.getStory() != null)
        {

            /**
             * Assign a fixed story id
             * */
            story = responseModel.getStory();
            // Overwrites the id from the response with a fixed value.
            story.setStoryId("SNOWREPORT_STORY_ID");

            /*
             * Request all AreaIds of the story miniTables
             */
            List<String> areaIdList = new ArrayList<String>();
            // For three cards where two are mini tables with area ids A and B and the third is a
            // mini table with an empty id, the list becomes [A, B]. Cards of other types are
            // ignored.
            for(Card card : story.getCards()) {
                if(card.getType() == CardTypeEnum.storyMiniTable){
                    String areaId = card.getcJson().getStoryMiniTable().getContextAttributes().getAreaId();
                    if(!TextUtils.isEmpty(areaId)) {
                        areaIdList.add(areaId);
                    }
                }
            }
            // The areas are requested before filtering, so every mini table card is counted. The
            // request is sent even when the list is empty, and its reply is handled in
            // receiveSnowConditions.
            volleyRequests.getSnowReportAreas(areaIdList);
            //-- Cleanup
            storyCardCleaner.filterCards(responseModel.getStory(), false, false);

            //-- Reset adapter
            adapter.setStory(responseModel.getStory());
            // responseModel.getStory() is the same object just assigned to story, so the adapter
            // shows the filtered cards of the held story.
            adapter.notifyDataSetChanged();
        }

    }

    @Override protected void onStoryLoaded(Story story) {

        // Shows a story that is already loaded, without a network request.
        adapter.setStory(story);
        adapter.notifyDataSetChanged();
    }

    @Override protected void onStoryMissing() {

        adapter.setMode(NoDataRecyclerAdapter.MODE_PROGRESS);

        volleyRequests.getSnowReport();
    }

    @Override public void onResume()
    {
        super.onResume();
        // Tracks a start event on every resume, not only the first one.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.storySnowReport, null, null);
        MainActivity activity = (MainActivity) getActivity();

        /*
         * Update toolbar icon
         */

        if (displayBackIconActionBar){
            // When the flag is true, as set by SnowReportActivity, the toolbar arrow finishes the
            // hosting activity. Otherwise the shared toolbar navigation setup is used.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getActivity() is checked again at click time because the fragment may have
                    // been detached by then.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        else{
            ToolBarUtil.setupToolbarNavigation(activity);
        }

        /*
         * Set toolbar's title
         */

        if (story != null)
        {
            // With a story present, the title is applied at once for the last header position.
            // Without one, it is only stored in toolBarTitle.
            ToolBarUtil.updateToolbarOnScroll(latestHeaderPosition, getResources().getString(R.string.menu_snow_conditions), null, (MainActivity) getActivity());
        }

        else
        {
            toolBarTitle = getResources().getString(R.string.menu_snow_conditions);
        }

    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override public void onStart()
    {
        super.onStart();
    }

    @Override public void onStop()
    {
        super.onStop();
    }

    //-- Getters and Setters
    //-------------------------------------------------------------------------
    public void setDisplayBackIconActionBar(boolean displayBackIconActionBar) {
        this.displayBackIconActionBar = displayBackIconActionBar;
    }

    //-- Events
    //-------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false) public void receiveSnowConditions(final SnowReportAreaWsModel responseModel)
    {
        // Both levels are checked, so a reply with a missing result or a missing list leaves the
        // story and adapter unchanged.
        if(responseModel.getResult() != null && responseModel.getResult().getSnowReports() != null)
        {
            // Merges the area reports into the mini tables of the story held by this fragment,
            // then redraws the list.
            storyCardCleaner.assignMiniTables(story, responseModel.getResult().getSnowReports());
            adapter.setStory(story);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false) public void receiveStory(final WSStoryResponseModel responseModel)
    {
        // processStory runs only when the return code check reports no error. The check is given
        // the fragment manager and TAG for its own error handling.
        requestResultHelper.handleReturnCode(responseModel.getReturnCode(), getFragmentManager(), TAG, new RequestResultHelper.OnCheckedReturnCodeListener()
        {
            @Override public void onReturnCodeChecked(boolean isError)
            {
                if (!isError)
                {
                    processStory(responseModel);
                }
            }
        });
    }
}
