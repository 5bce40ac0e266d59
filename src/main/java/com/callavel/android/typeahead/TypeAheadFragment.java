/*
 * Runs the type-ahead search screen inside a MainActivity. It takes over the activity's toolbar
 * text field and sends a request for each non-empty text change. It shows the answer grouped by
 * category, or the saved search history while the field is empty. Results, history clearing,
 * history selection, background and location arrive as EventBus events while registered between
 * onStart and onStop. models is the single list behind the RecyclerView and is cleared and
 * refilled by updateResults. history and models are kept across recreation through the saved
 * state.
 */
package com.callavel.android.typeahead;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.servicelayer.dao.SearchQuery;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.typeahead.eventbusmodels.OpenStoryDetailEvent;
import com.callavel.android.typeahead.service.TypeAheadCleanHistoryRequest;
import com.callavel.android.typeahead.service.TypeAheadHistoryService;
import com.callavel.android.utils.LocationUtil;
import com.callavel.android.utils.StatusBarUtil;
import com.callavel.android.utils.StdlibKt;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.type_ahead_fragment)
public class TypeAheadFragment extends Fragment {

    /**
     * Not bound from the layout. showSearchField takes it from the host toolbar, so it is null
     * until setup runs.
     */
    EditText searchEditText;

    @ViewById
    ImageView backgroundImageView;

    @ViewById
    RecyclerView recyclerView;

    TypeAheadAdapter adapter;

    @Bean
    TypeAheadHistoryService historyService;

    @Bean
    VolleyRequests volleyRequests;

    ArrayList<TypeAheadRecyclerViewModel> models = new ArrayList<>();

    ArrayList<SearchQuery> history = new ArrayList<>();

    /**
     * Holds the last location from a sticky LocationEvent. While it is null, result rows keep
     * their server subtitle instead of a distance.
     */
    private Location lastLocation;

    /**
     * Both lists are parceled under fixed keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if(history != null) {
            savedInstanceState.putParcelableArrayList("history", history);
        }

        if(models != null) {
            savedInstanceState.putParcelableArrayList("recyclerViewModels", models);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores only the keys that were saved; otherwise the empty lists from the field
        // initialisers stay. A fresh start instead has a new LocationService create a location
        // request.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("history")) {
                history = savedInstanceState.getParcelableArrayList("history");
            }

            if (savedInstanceState.containsKey("recyclerViewModels")) {
                models = savedInstanceState.getParcelableArrayList("recyclerViewModels");
            }
        } else {
            LocationService service = new LocationService();
            service.createLocationRequest();
        }
    }

    /**
     * Runs once the views are bound. The adapter first shows any restored models, then loadHistory
     * rebuilds them. With an empty field the history is shown; otherwise the list stays empty
     * until a response for the current text arrives.
     */
    @AfterViews
    public void setup() {
        showSearchField();
        adapter = new TypeAheadAdapter(getActivity());
        adapter.setModels(models);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the scroll in pixels since the last callback. A downward move of more than
                // 10 closes the keyboard, so small jitters leave it open.
                if(dy > 10) {
                    hideKeyboard();
                }
            }
        });
        loadHistory();
    }

    /**
     * Replaces the in-memory history with the stored one and redraws. Passing null makes
     * updateResults take its history branch.
     */
    public void loadHistory() {
        ArrayList<SearchQuery> queries = historyService.getHistory();
        history = queries;
        updateResults(null);
    }

    private void showSearchField() {
        // The cast requires the host to be a MainActivity, because the text field lives in its
        // toolbar and not in this fragment's layout.
        ViewGroup toolbar = ((MainActivity) getActivity()).toolbar;
        searchEditText = toolbar.findViewById(R.id.toolbarEditText);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setHintTextColor(getResources().getColor(R.color.bright));
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(PhontIconDrawable.inflate(getContext(), R.xml.edittext_search_icon),
                null,
                null,
                null);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the history at once. Any other text starts a request, and
                // the list changes only when a TypeAheadWsResponseModel for that same text
                // arrives.
                if(TextUtils.isEmpty(searchEditText.getText().toString())) {
                    updateResults(null);
                }
                else {
                    volleyRequests.getTypeAhead(new TypeAheadRestRequest(searchEditText.getText().toString()));
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The Enter key or the Done action only hides the keyboard. Returning false lets
                // the default editor handling run as well.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE))
                {
                    hideKeyboard();
                }

                return false;
            }
        });
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
    }

    private void hideKeyboard() {
        StdlibKt.hideKeyboard(getActivity());
    }

    /**
     * Undoes showToolbarBackground when the fragment stops: the status bar goes transparent and
     * the toolbar field is hidden.
     */
    private void hideSearchToolbar() {
        ViewGroup toolbar  = ((MainActivity)getActivity()).toolbar;
        StatusBarUtil.setStatusBarColor(getActivity().getWindow(), getResources().getColor(R.color.transparent),255);
        EditText editText = toolbar.findViewById(R.id.toolbarEditText);
        editText.setVisibility(View.GONE);
    }

    private void showToolbarBackground() {
        ViewGroup toolbar  = ((MainActivity)getActivity()).toolbar;
        toolbar.setBackgroundColor(getResources().getColor(R.color.blackBg));
        // An alpha of 175 out of 255 lets the background image show partly through the toolbar.
        // The status bar gets the same color and alpha.
        toolbar.getBackground().setAlpha(175);
        StatusBarUtil.setStatusBarColor(getActivity().getWindow(), getResources().getColor(R.color.blackBg), 175);
        EditText editText = toolbar.findViewById(R.id.toolbarEditText);
        editText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky events at once, so the last response, background
        // bitmap and location are replayed on every start.
        EventBus.getDefault().register(this);
        showToolbarBackground();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so no event reaches the fragment after it stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
        hideSearchToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        MainActivity activity = (MainActivity)getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow closes the whole activity instead of popping a back stack entry.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        super.onResume();
    }

    /**
     * Rebuilds models from scratch. A response is used only if its source query equals the current
     * text, so late answers are dropped. For example, typing "ber" then "berl" and getting the
     * "ber" answer while the field holds "berl" leaves the list empty until the "berl" answer
     * arrives. Without a usable response, history rows are shown only when the field is empty. The
     * annotation only marks the thread for tools; the callers here run on the main thread.
     */
    @UiThread
    private void updateResults(TypeAheadWsResponseModel responseModel) {
        models.clear();
        ArrayList<TypeAheadWsCategoryResult> results;
        if(responseModel != null && responseModel.getTaResults() != null &&
                ((TypeAheadRestRequest) responseModel.getSource()).getQuery().equals(searchEditText.getText().toString()))
        {
            results = responseModel.getTaResults();
            for (TypeAheadWsCategoryResult taResult : results)
            {
                TypeAheadRecyclerViewModel headerModel = new TypeAheadRecyclerViewModel(taResult.getCategory(),
                        null,
                        TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType.header,
                        null);
                models.add(headerModel);

                for(TypeAheadWsItemResult result : taResult.getTaResults()) {
                    String subTitle = result.getSubTitle();
                    // A latitude of exactly 0 is treated as no position, so the server subtitle is
                    // kept. Otherwise the subtitle becomes the distance from lastLocation.
                    if(lastLocation != null && result.getLatitude() != 0) {
                        subTitle = LocationUtil.formatDistance(result.getLatitude(), result.getLongitude(), lastLocation);
                    }
                    TypeAheadRecyclerViewModel model = new TypeAheadRecyclerViewModel(result.getTitle(),
                            subTitle,
                            TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType.storyItem,
                            result.getId());
                    models.add(model);
                }
            }
        }
        else {
            if(TextUtils.isEmpty(searchEditText.getText().toString())) {
                if(history != null && !history.isEmpty()) {
                    TypeAheadRecyclerViewModel headerModel = new TypeAheadRecyclerViewModel(getResources().getString(R.string.search_history_header),
                            null,
                            TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType.headerWithRemoveButton,
                            null);
                    models.add(headerModel);
                    for(SearchQuery result : history) {
                        // A history row carries the query both as its title and as its id.
                        TypeAheadRecyclerViewModel model = new TypeAheadRecyclerViewModel(result.getQuery(),
                                null,
                                TypeAheadRecyclerViewModel.TypeAheadRecyclerViewModelType.historyItem,
                                result.getQuery());
                        models.add(model);
                    }
                }
            }
        }
        // A new adapter is created and set on every rebuild, over the same models list that was
        // just cleared and refilled.
        adapter = new TypeAheadAdapter(getActivity());
        adapter.setModels(models);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Setting the text fires the TextWatcher, so choosing a history row runs a new search for that
     * query.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void historyItemSelected(TypeAheadRecyclerViewModel viewModel) {
        searchEditText.setText(viewModel.getTitle());
    }

    /**
     * Posted by the header's clear button. It clears the stored history and the in-memory list,
     * and the redraw then shows no history rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTypeAheadClean(TypeAheadCleanHistoryRequest request) {
        historyService.clearHistory();
        history.clear();
        updateResults(null);
    }

    /**
     * Sticky, so a response posted while the fragment was stopped is still shown on the next
     * start, if its query still matches the field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveTypeAheadResponse(TypeAheadWsResponseModel response) {
        updateResults(response);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap bitmap) {
        backgroundImageView.setImageBitmap(bitmap.getBitmap());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveLocation(LocationEvent locationEvent) {
        lastLocation = locationEvent.location;
    }

    /**
     * Saves the query only when it is non-empty and a story is opened from the results.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void storySelected(OpenStoryDetailEvent detailEvent) {
        if(!TextUtils.isEmpty(searchEditText.getText().toString())) {
            historyService.saveQuery(searchEditText.getText().toString());
        }
    }
}
