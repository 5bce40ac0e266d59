/*
 * Lets the user pick event categories from a list fetched from the server and reports the choice
 * when done. setupViews either requests the category facets or redraws from saved state. The reply
 * arrives as a WSEventsSearchResult on the event bus, and each row tap arrives as an
 * EventsCategoryItemClickedEvent that toggles a title in selectedCategories. Every change goes
 * through updateList, which rebuilds the sorted models from availableCategories and recolors the
 * "all" row. The done button posts the selection and closes the activity.
 */
package com.callavel.android.events.category;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavel.android.R;
import com.callavel.android.events.mainpage.WSEventsSearchResult;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.reusablecomponents.recyclerview.StateSavingRecyclerView;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.model.Facet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.events_category_fragment)
public class EventsCategoryFragment extends Fragment {

    @ViewById(R.id.recycler_view)
    StateSavingRecyclerView recyclerView;
    @ViewById
    ProgressBar eventsDoodle;
    @ViewById
    FontView allEventsIcon;
    @ViewById
    StyledTextView allEventsTitle;
    @ViewById
    RelativeLayout displayAllItem;
    @Bean
    public EventsCategoryAdapter adapter;
    @Bean
    VolleyRequests volleyRequests;

    // original facet list to be used as base for model creation
    @InstanceState
    ArrayList<Facet> availableCategories = new ArrayList<>();
    // model used to populate UI
    @InstanceState
    ArrayList<EventCategoryModel> recyclerViewModel = new ArrayList<>();
    /**
     * Titles of the chosen categories; an empty list highlights the "all" row. It must be
     * non-null, since it is searched and changed directly.
     */
    @InstanceState
    ArrayList<String> selectedCategories = new ArrayList<>();

    /**
     * True from sending the request until its reply arrives; it is saved, so a restored fragment
     * still shows the spinner.
     */
    @InstanceState
    boolean isLoading;
    /**
     * Not saved: it is set in onStop from isLoading and read once in onStart.
     */
    boolean reloadOnStart;
    @Bean
    MixPanelService mixPanelService;

    private ArrayList<EventCategoryModel> buildCategoryModels(List<Facet> categories) {
        ArrayList<EventCategoryModel> models = new ArrayList<>();
        boolean selected;
        for (Facet category : categories) {
            // Matching is by exact name, so a facet whose name is not in the list starts unmarked.
            selected = selectedCategories.contains(category.getName());
            models.add(new EventCategoryModel(category.getName(), selected));
        }

        // For example, facets Sports and Music with "Music" selected give Music marked, then
        // Sports unmarked.
        Collections.sort(models);
        return models;
    }

    private void showLoading() {
        eventsDoodle.setVisibility(View.VISIBLE);
        isLoading = true;
        // receiveFacets accepts only results whose source equals this same tag.
        volleyRequests.getEvents("eventCategories");
    }

    private void updateList() {
        if (selectedCategories.isEmpty()) {
            setActiveTextColors();
        } else {
            setInactiveTextColors();
        }

        // The models are rebuilt from the facets on every update rather than edited in place, so
        // the marks match selectedCategories after each change.
        recyclerViewModel = buildCategoryModels(availableCategories);
        adapter.setModels(recyclerViewModel);
        // The list object was replaced, so every row is rebound.
        adapter.notifyDataSetChanged();
    }

    private void setActiveTextColors() {
        allEventsIcon.setTextColor(getResources().getColor(R.color.action));
        allEventsTitle.setTextColor(getResources().getColor(R.color.action));
    }

    private void setInactiveTextColors() {
        allEventsIcon.setTextColor(getResources().getColor(R.color.bright10));
        allEventsTitle.setTextColor(getResources().getColor(R.color.bright));
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void itemClicked(EventsCategoryItemClickedEvent eventsCategoryItemClickedEvent) {
        // Toggles the tapped title: a selected title is removed and any other is added. For
        // example, ["Music"] tapped on Music becomes [], and then tapped on Sports becomes
        // ["Sports"].
        if (selectedCategories.contains(eventsCategoryItemClickedEvent.getTitle())) {
            selectedCategories.remove(eventsCategoryItemClickedEvent.getTitle());
        } else {
            selectedCategories.add(eventsCategoryItemClickedEvent.getTitle());
        }
        updateList();
    }

    @Click(R.id.display_all_item)
    public void onClearClicked() {
        // Empties the selection, so every row turns unmarked and the "all" row is highlighted.
        selectedCategories.clear();
        updateList();
    }

    @Click(R.id.okButton)
    public void onDoneClicked() {
        // Hands over the fragment's own list object, then closes the hosting activity.
        EventBus.getDefault().post(new EventsNewCategoriesSelectedEvent(selectedCategories));
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen; super still runs and its result is
            // returned.
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.eventsFilter, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop. A non-sticky facets reply posted while
        // stopped is not delivered, so a request still open at the stop is sent again.
        EventBus.getDefault().register(this);
        if (reloadOnStart) {
            reloadOnStart = false;
            showLoading();
        }
    }

    @Override
    public void onStop() {
        reloadOnStart = isLoading;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setSelectedCategories(ArrayList<String> selectedCategories) {
        this.selectedCategories = selectedCategories;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveFacets(WSEventsSearchResult searchResult) {
        // Results with any other source are ignored.
        if (searchResult.getSource().equals("eventCategories")) {
            eventsDoodle.setVisibility(View.GONE);
            isLoading = false;
            // The spinner is hidden and the loading flag is cleared before redrawing, so a later
            // onStop will not schedule another request.
            availableCategories = searchResult.getResult().getFacets();
            updateList();
        }
    }

    @AfterViews
    public void setupViews() {
        recyclerView.addItemDecoration(new RecyclerViewMarginDecorator(getActivity(), R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginZero));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // A fragment restored while a request was open shows the spinner again.
        if (isLoading) {
            eventsDoodle.animate();
            eventsDoodle.setVisibility(View.VISIBLE);
        }
        // Empty facets, as on a first start, trigger a request; restored facets are redrawn
        // without contacting the server.
        if (CollectionUtils.isEmpty(availableCategories)) {
            showLoading();
        } else {
            updateList();
        }
    }

}
