/*
 * Screen that fetches the dynamic filters available for a map-list query, lets the user mark them,
 * and hands the edited query to its MapListWrapperFragment parent. The caller sets the query
 * model, title and background before onCreate, which forces the result limit to "0" and requests
 * stories tagged FILTER_REQUEST_SOURCE. receiveStorySearch, subscribed between onStart and onStop,
 * fills dynamicFilters. Selections arrive in receiveFilterDetail, which rewrites the model's
 * "af[]" entries and dynamic filter list in place. applyFilters restores the limit and calls the
 * parent's applyQuery.
 */
package com.callavel.android.maplist.filter.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.maplist.MapListWrapper;
import com.callavel.android.maplist.MapListWrapperFragment;
import com.callavel.android.maplist.filter.FilterUtil;
import com.callavel.android.maplist.filter.detail.events.FilterDetailEventBusObject;
import com.callavel.android.maplist.filter.detail.events.FilterDetailRadioGroupFocusEvent;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.stories.model.DynamicFilter;
import com.callavel.android.stories.model.DynamicFilterType;
import com.callavel.android.stories.model.FilterKeyValue;
import com.callavel.android.stories.model.MapListQueryModel;
import com.callavel.android.stories.model.WSStorySearchResult;
import com.callavel.android.utils.ContextIsNullException;
import com.callavel.android.utils.ImageService;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.filter_fragment_detail)
public class DetailFilterFragment extends Fragment implements View.OnClickListener {

    /**
     * receiveStorySearch ignores every result whose source differs from this tag, so responses to
     * other requests on the bus have no effect here.
     */
    public static String FILTER_REQUEST_SOURCE = "REQUEST_SOURCE_WAS_FILTER";

    @Bean
    public DetailFilterAdapter adapter;
    @ViewById
    Button removeAllButton;
    protected RecyclerView.LayoutManager layoutManager;
    public Bitmap backgroundBitmap;
    /**
     * setupViews reads this: when it is true and a background bitmap is set, the bitmap is blurred
     * before it becomes the layout background, so both must be set before the views are built.
     */
    public boolean blurBackground = false;
    /**
     * Set to true only when the response is a single dropdown expanded into rows. Otherwise it
     * stays false, so the button always applies and row selections never trigger the delayed
     * apply.
     */
    private boolean hasFilters = false;
    //is one of the filters marked
    private boolean hasMarkedFilter = false;
    @ViewById
    RecyclerView recyclerView;
    @Bean
    VolleyRequests volleyRequests;
    @ViewById
    StyledTextView titleView;
    @ViewById
    PrimaryProgressBar progressBar;
    @ViewById
    MaterialRippleLayout backButton;
    @Bean
    ImageService imageService;
    /**
     * Replaced as a whole rather than edited when a response or saved state arrives, so the
     * adapter is given the new list each time, in setupViews or receiveStorySearch.
     */
    private ArrayList<DynamicFilter> dynamicFilters = new ArrayList<>();
    /**
     * Must be set through setQueryModel before onCreate, or no request is made. removeFilter,
     * receiveFilterDetail and applyFilters all change this same object, which is also the one the
     * parent receives.
     */
    private MapListQueryModel queryModel;
    private String title;

    @AfterViews
    public void setupViews() {

        // The progress bar stays visible until receiveStorySearch gets a non-empty list of dynamic
        // filters.
        progressBar.animate();
        progressBar.setVisibility(View.VISIBLE);

        RelativeLayout layout = (RelativeLayout) getView();

        if (backgroundBitmap != null) {
            // Blurring needs an attached context, and if it throws, the unblurred bitmap is still
            // used below.
            if (isAdded() && blurBackground) {
                try {
                    backgroundBitmap = ImageService.blurBitmap(backgroundBitmap, getContext());
                } catch (ContextIsNullException e) {
                    e.printStackTrace();
                }
            }

            layout.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // After recreation this list may already hold the filters restored in onCreate, so they
        // show before any new response arrives.
        adapter.setItems(dynamicFilters);
        adapter.notifyDataSetChanged();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapListWrapper activity = (MapListWrapper) getActivity();
                if(activity != null)
                    activity.onBackPressed();
            }
        });


        removeAllButton.setOnClickListener(this);

    }

    /**
     * Resets the limit from "0" to FilterUtil.defaultLimit, removes the fullscreen flag set by
     * setImmersiveMode, and asks the parent to fit the map to the pins before applying. It does
     * nothing once the fragment is detached, which covers the delayed call from
     * receiveFilterDetail.
     */
    private void applyFilters() {
        if (isAdded()) {
            FilterUtil.setDefaultLimit(queryModel);

            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The parent must be a MapListWrapperFragment and the activity a MapListWrapper for
            // these casts to succeed.
            MapListWrapperFragment parentFragment = (MapListWrapperFragment) getParentFragment();
            parentFragment.fitMapToPins = true;
            parentFragment.applyQuery(queryModel);
            ((MapListWrapper)getActivity()).updateActionBar();
        }
    }

    private void setImmersiveMode() {
        //hide the status bar on android kitkat and above
        View decorView = getActivity().getWindow().getDecorView();
        // The fullscreen flag is set only on API 19 and above, while the action bar is hidden on
        // every version.
        if (Build.VERSION.SDK_INT > 18) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        ActionBar actionBar = ((MapListWrapper) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    /**
     * Removes at most one "af[]" entry whose value contains "sKey:" plus sKey plus a comma, and at
     * most one dynamic filter whose sKey equals sKey. So sKey "a" does not match an entry for "ab".
     */
    private void removeFilter(String sKey) {
        // Each loop removes by index and breaks at once, so the for-each never continues over a
        // list that was just changed. index matches the loop position because it grows only past
        // entries that are kept.
        int index = 0;
        //remove filters with category sKey
        for (FilterKeyValue filterKeyValue : queryModel.getFilter()) {
            // remove if equal
            if ("af[]".equalsIgnoreCase(filterKeyValue.key)) {
                if (filterKeyValue.value.contains("sKey:" + sKey + ",")) {
                    queryModel.getFilter().remove(index);
                    break;
                }
            }
            index++;
        }
        index = 0;
        //remove hard filters from category
        for (DynamicFilter hardFilter : queryModel.getDynamicFilterList()) {
            if (hardFilter.getsKey().equals(sKey)) {
                queryModel.getDynamicFilterList().remove(index);
                break;
            }
            index++;
        }
    }

    /**
     * Picks the button label from the two flags: with no expanded rows it is filter_now, with rows
     * but none marked it is filter_all_button, and with a marked row it is list_clear_filter. The
     * first call makes the button visible.
     */
    private void updateButtonText() {
        if(isAdded()) {
            if (hasFilters) {
                //hard filters exists
                if (hasMarkedFilter) {
                    //filter has been selected from list.
                    //clear button text
                    removeAllButton.setText(getString(R.string.list_clear_filter));
                } else {
                    //filter not selected from list.
                    //"Select all" text
                    removeAllButton.setText(R.string.filter_all_button);
                }
            } else {
                //hard filters not exists
                removeAllButton.setText(R.string.filter_now);
            }

            removeAllButton.setVisibility(View.VISIBLE);
        }
    }

    public void setQueryModel(MapListQueryModel model) {
        this.queryModel = model;
    }

    @Override
    public void onClick(View view) {
        // Only the expanded single-row case can reach the clear branch, because nothing else sets
        // hasFilters to true.
        if (hasFilters && hasMarkedFilter) {
            for (DynamicFilter dynamicFilter : dynamicFilters) {
                //reset every filter
                if (dynamicFilter.isMarked()) {
                    //this will remove area and category with sKey that marked filter had
                    removeFilter(dynamicFilter.getsKey());
                    dynamicFilter.setMarked(false);
                }
            }
            // Clearing only edits the query model and redraws the list. The query is applied on
            // the next press, when the button acts as an apply button.
            hasMarkedFilter = false;
            adapter.notifyDataSetChanged();
            updateButtonText();
        } else {
            //apply button pressed
            applyFilters();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (queryModel != null) {
            if (queryModel.getFilter() != null) {
                //override the result limit with 0
                boolean hasLimit = false;
                for (FilterKeyValue keyValue : queryModel.getFilter()) {
                    if (keyValue.getKey().equalsIgnoreCase("rlim")) {
                        hasLimit = true;
                        keyValue.setValue("0");
                        break;
                    }
                }
                if (!hasLimit) {
                    FilterKeyValue defaultLimit = new FilterKeyValue("rlim", "0");
                    queryModel.getFilter().add(defaultLimit);
                }
                // The request runs only when the model has a filter list. Its response comes back
                // through receiveStorySearch, which receives events only between onStart and
                // onStop.
                volleyRequests.getStories(queryModel, FILTER_REQUEST_SOURCE);
            }
            // if activity recreated, data is restored here
            if (savedInstanceState != null) {
                // Restoring happens only inside the queryModel check, and the key must match the
                // one written in onSaveInstanceState.
                dynamicFilters = savedInstanceState.getParcelableArrayList("dynamicFilters");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fullscreen and the hidden action bar are set again on every resume, and again on each
        // filter event below.
        setImmersiveMode();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dynamicFilters != null) {
            // keep the dynamic filters across recreation
            outState.putParcelableArrayList("dynamicFilters", dynamicFilters);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the subscriber methods run only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the activity's fragmentPushed flag whenever this fragment stops, which requires the
     * activity to be a MapListWrapper.
     */
    @Override
    public void onStop() {
        ((MapListWrapper) getActivity()).fragmentPushed = false;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setTitle(String title) {
        // setupViews applies the title only if it is non-empty, so it must be set before the views
        // are built.
        this.title = title;

    }

    /**
     * Uses EventBus's default posting-thread mode, unlike the other two subscribers, which run on
     * the main thread.
     */
    @Subscribe
    public void radioGroupFocusChange(FilterDetailRadioGroupFocusEvent event) {
        //reapply fullscreen when radio group focus changes
        setImmersiveMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFilterDetail(FilterDetailEventBusObject filterDetail) {
        setImmersiveMode();
        if(filterDetail.getFilter() != null) {
            // A marked item of -1 also passes this check and yields the value "Alle" below.
            // Example: sKey price, items [10, 20], marked 1, not focused gives
            // "sKey:price,sValues:20"; focused gives "sKey:price,min:0,max:20".
            if (filterDetail.getFilter().getMarkedItem() < filterDetail.getFilter().getItems().length) {

            FilterKeyValue filterKeyValue = new FilterKeyValue(filterDetail.getFilter().getsKey(),"Alle");
            if (filterDetail.getFilter().getMarkedItem() > -1) {
                filterKeyValue = new FilterKeyValue(filterDetail.getFilter().getsKey(),filterDetail.getFilter().getItems()[filterDetail.getFilter().getMarkedItem()]);
            }

            filterKeyValue.getValue();
            String selected = " " + filterDetail.isSelected();

            FilterKeyValue intervall = new FilterKeyValue("af[]", "");
            if (!filterDetail.isFocused()) {
                intervall.setValue("sKey:" + filterKeyValue.getKey() + ",sValues:" + filterKeyValue.getValue());
            } else {
                intervall.setValue("sKey:" + filterKeyValue.getKey() + ",min:" + "0" + ",max:" + filterKeyValue.getValue());
            }

            // there is already similar filter so need to remove the old one
            removeFilter(filterKeyValue.getKey());

            // also skip if "filter all" is selected
            if (!filterDetail.isSelected()) {
                // The filter object itself goes into the dynamic list, so a later
                // receiveStorySearch can copy its marked item onto a fresh filter with the same
                // sKey and name.
                queryModel.getFilter().add(intervall);
                queryModel.getDynamicFilterList().add(filterDetail.getFilter());
            }

            //smooth user experience we can continue if user make filter change
            if (filterDetail.isFromUser() && hasFilters) {
                //apply when user make clear intention to choose item from list.

                for (DynamicFilter dynamicFilter : dynamicFilters) {
                    dynamicFilter.setMarked(false);
                }
                if (!filterDetail.isSelected()) {
                    // Row indexes equal the dropdown's item indexes, because receiveStorySearch
                    // builds one row per item in order, so the marked item also gives the row to
                    // mark.
                    dynamicFilters.get(filterDetail.getFilter().getMarkedItem()).setMarked(true);
                }

                adapter.notifyDataSetChanged();
                // A deselect, where selected is true, leaves every row unmarked, so the button
                // goes back to the filter_all_button label.
                hasMarkedFilter = !filterDetail.isSelected();
                updateButtonText();
                // The apply is posted to the list and then delayed by a 500 ms sleep on a
                // background thread. onPostExecute then runs applyFilters back on the main thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                //wait to make sure every else updates its states
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                                return null ;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                applyFilters();                            }
                        }.execute((Void) null);

                    }
                });
            }


            }
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveStorySearch(WSStorySearchResult searchResult) {
        // For this source, updateButtonText below runs on every response, even an empty one, but
        // the list and the progress bar change only when filters came back.
        if (searchResult.getSource().equals(FILTER_REQUEST_SOURCE)) {

            // if dynamic filters exists button text will change
            if (searchResult != null && searchResult.getResult() != null && searchResult.getResult().getDynamicFilters() != null && searchResult.getResult().getDynamicFilters().size() > 0) {
                //copy dynamic filter array list
                dynamicFilters = new ArrayList<>(searchResult.getResult().getDynamicFilters());

                //carry the marked item over from the previously selected filters
                for (DynamicFilter selectedFilter : queryModel.getDynamicFilterList()) {
                    // Matches on sKey and name, ignoring case, and takes the first hit. A
                    // previously selected filter with no match is not carried over.
                    for (DynamicFilter newFilter : dynamicFilters) {
                        if (newFilter.getsKey().equalsIgnoreCase(selectedFilter.getsKey()) && newFilter.getName().equalsIgnoreCase(selectedFilter.getName())) {
                            newFilter.setMarkedItem(selectedFilter.getMarkedItem());
                            break;
                        }
                    }
                }

                // Example: one dropdown with items [A, B, C] and marked item 1 becomes three
                // single rows that share its sKey and marked item. Only row B is marked, so
                // hasMarkedFilter becomes true.
                if (dynamicFilters.size() == 1 && dynamicFilters.get(0).getType() == DynamicFilterType.dropdown) {
                    //a single dropdown is shown as a list of single rows
                    hasFilters = true;
                    final DynamicFilter dropdown = dynamicFilters.get(0);
                    dynamicFilters = new ArrayList<>();

                    int index = 0;
                    for (String item : dropdown.getItems()) {
                        DynamicFilter row = new DynamicFilter();
                        row.setType(DynamicFilterType.singleRow);
                        row.setsKey(dropdown.getsKey());
                        row.setName(item);
                        row.setMarkedItem(dropdown.getMarkedItem());
                        //set marked filter if marked
                        if (index == dropdown.getMarkedItem()) {
                            row.setMarked(true);
                            hasMarkedFilter = true;
                        } else {
                            row.setMarked(false);
                        }
                        dynamicFilters.add(row);
                        index++;
                    }
                    // The expanded rows are shown instead of the dropdown, and taps on them are
                    // handled by the touch listener added below.
                    adapter.setItems(dynamicFilters);
                    //set new onclick listener for items
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {

                            // selected is true when the already-marked row is clicked again, which
                            // drops its filter; a row tap is always the user's choice.
                            boolean selected = dropdown.getMarkedItem() == position && dynamicFilters.get(position).isMarked();
                            // The clicked position is stored before dispatch so that
                            // receiveFilterDetail builds the value from the clicked item; the call
                            // is made directly, not through the bus. Example: with B marked,
                            // tapping C gives "sKey:k,sValues:C", and tapping B again drops the
                            // entry.
                            dropdown.setMarkedItem(position);

                            FilterDetailEventBusObject filterDetailEventBusObject = new FilterDetailEventBusObject(dropdown, selected, true, false);
                            receiveFilterDetail(filterDetailEventBusObject);
                        }

                    }));

                } else {
                    adapter.setItems(dynamicFilters);
                }

                adapter.notifyDataSetChanged();

                // Hidden only on a non-empty response; an empty response leaves it visible.
                progressBar.setVisibility(View.GONE);


            }
            updateButtonText();
        }
    }
}
