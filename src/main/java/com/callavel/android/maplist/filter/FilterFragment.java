/*
 * Shows a sliding panel of search categories and hands the user's choice to the parent map list
 * fragment. Categories come either from saved state or from a request whose reply reaches
 * receiveCategories while the fragment is subscribed between onStart and onStop. That handler
 * filters and marks the categories, fills the adapter and slides the panel in. When the slide
 * ends, the background is blurred, and a category already chosen in the query model opens its
 * detail screen at once. The parent must be a MapListWrapperFragment and the activity a
 * MapListWrapper, and setQueryModel must be called before categories arrive or the panel is used.
 */
package com.callavel.android.maplist.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.categories.CategoryWsResponseModel;
import com.callavel.android.maplist.MapListWrapper;
import com.callavel.android.maplist.MapListWrapperFragment;
import com.callavel.android.maplist.filter.detail.DetailFilterFragment;
import com.callavel.android.maplist.filter.detail.DetailFilterFragment_;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerItemClickListener;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.model.DynamicFilter;
import com.callavel.android.stories.model.FilterKeyValue;
import com.callavel.android.stories.model.MapListQueryModel;
import com.callavel.android.utils.ContextIsNullException;
import com.callavel.android.utils.ImageService;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Provides the UI and needed logic to display the filter functionality of the search service.
 */
@EFragment(R.layout.filter_fragment)
public class FilterFragment extends Fragment {

    /**
     * The adapter which contains the UI logic needed for the custom filter adapter items.
     */
    @Bean
    public FilterAdapter adapter;
    /**
     * Rebuilt in initViews every time the views are created.
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The bitmap which will be displayed as the blurred background.
     */
    public Bitmap backgroundBitmap;
    /**
     * The container which will be animated handling
     * the slide in / slide out animation.
     */
    private RelativeLayout filterContainer;
    /**
     * The complete screen height needed for the animation.
     */
    private int screenHeight;
    /**
     * The filter categories which will be displayed at once.
     */
    private ArrayList<CategoryWsModel> categories = new ArrayList<>();
    /**
     * The currently applied filter.
     */
    private MapListQueryModel queryModel;


    /**
     * The view which displays all potential filterable categories.
     */
    @ViewById
    RecyclerView recyclerView;

    /**
     * Layout for the dismissal of the filter screen.
     */
    @ViewById
    LinearLayout dismissLayout;

    /**
     * The service class including api calls of the app.
     */
    @Bean
    VolleyRequests volleyRequests;

    /**
     * Displays the progress when making updates.
     */
    @ViewById
    PrimaryProgressBar progressBar;

    /**
     * Button to apply the selected filter.
     */
    @ViewById
    Button applyButton;

    /**
     * Service dealing with tracking.
     */
    @Bean
    MixPanelService mixPanelService;

    @Bean
    ImageService imageService;

    /**
     * Returns the index of the category selected in the current filter, or -1 if none is selected.
     */
    private int findSelectedIndex() {
        // Checks each filter entry whose key is "c", ignoring case, and returns the position of
        // the first category whose search value matches that entry's value. For the filter [("c",
        // "Food")] and search values ["bars", "food", "museums"], it returns 1. queryModel must
        // not be null.
        if (!CollectionUtils.isEmpty(queryModel.getFilter()) && !CollectionUtils.isEmpty(categories)) {
            for (FilterKeyValue cat : queryModel.getFilter()) {
                if (cat.getKey().equalsIgnoreCase("c")) {
                    int i = 0;
                    for (CategoryWsModel category : categories) {
                        if (cat.getValue().equalsIgnoreCase(category.getSearchValue())) {
                            String indexText = "" + i;
                            return i;
                        }

                        i++;
                    }
                }

            }
        }
        return -1;
    }

    /**
     * Apply the blurred and tinted background.
     */
    private void applyBlurredBackground() {
        // Returns early when detached, since getContext and getResources need an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (backgroundBitmap != null) {
            try {
                // Replaces the stored bitmap with the blurred, then tinted result, so each call
                // processes the previous result again. onSaveInstanceState saves this processed
                // bitmap, and initViews later shows it as is.
                backgroundBitmap = ImageService.blurBitmap(backgroundBitmap, getContext());
                backgroundBitmap = ImageService.tintBitmap(backgroundBitmap, getContext());

                BitmapDrawable background = new BitmapDrawable(getResources(), backgroundBitmap);
                filterContainer.setBackground(background);
            } catch (ContextIsNullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the detail screen for the category at position, passing on the background bitmap and
     * the title, and flags the activity that a detail screen is pushed.
     */
    private void openDetailFilter(int position) {
        DetailFilterFragment detailFilterFragment = new DetailFilterFragment_();
        detailFilterFragment.backgroundBitmap = backgroundBitmap;

        //set title value
        detailFilterFragment.setTitle(categories.get(position).getTitle());

        MapListQueryModel newModel = new MapListQueryModel();


        // Only the first filter whose key equals the category's search key is handled. Its dynamic
        // filters are copied into newModel only if the value matches as well. Either way,
        // queryModel goes through FilterUtil.resetFilters and then takes newModel's dynamic filter
        // list.
        for (FilterKeyValue cat : queryModel.getFilter()) {
            if (cat.getKey().equalsIgnoreCase(categories.get(position).getSearchKey())) {
                if (cat.getValue().equalsIgnoreCase(categories.get(position).getSearchValue())) {

                    ArrayList<DynamicFilter> types = new ArrayList<>();
                    for (DynamicFilter catD : queryModel.getDynamicFilterList()) {
                        types.add(catD);
                    }

                    newModel.setDynamicFilterList(types);
                }

                FilterUtil.resetFilters(queryModel);
                queryModel.setDynamicFilterList(newModel.getDynamicFilterList());
                break;
            }

        }

        // The detail model gets queryModel's filters as they stand now, plus this category's key
        // and value appended last. For example, a category with search key "c" and value "food"
        // adds ("c", "food").
        ArrayList<FilterKeyValue> current = new ArrayList<>();
        current.addAll(queryModel.getFilter());
        current.add(new FilterKeyValue(categories.get(position).getSearchKey(), categories.get(position).getSearchValue()));

        newModel.setFilter(current);

        detailFilterFragment.setQueryModel(newModel);

        // Both casts throw ClassCastException if the parent fragment or the activity is of another
        // type.
        MapListWrapperFragment mapListWrapperFragment = (MapListWrapperFragment) getParentFragment();
        ((MapListWrapper) getActivity()).fragmentPushed = true;

        // The detail screen is added through the parent's child fragment manager and put on the
        // back stack, so Back returns to this list. commitAllowingStateLoss avoids the exception a
        // plain commit throws after state is saved, but the transaction can then be lost if the
        // activity is recreated.
        FragmentTransaction fragmentTransaction = mapListWrapperFragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_to_left, R.anim.slide_in_from_left, R.anim.slide_to_right);
        fragmentTransaction.add(R.id.mapListActivityFilter, detailFilterFragment, "FilterDetailFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Slide in the screen to make the filter visible.
     */
    public void slideInPanel() {
        if (!isAdded()) {
            return;
        }
        // Uses the full display height, so the panel starts one screen below its place. On a 1920
        // px tall display it moves from +1920 px to 0 over 400 ms.
        int finalHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenHeight = finalHeight;

        TranslateAnimation slide = new TranslateAnimation(0, 0, screenHeight, 0);
        slide.setDuration(400);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Made visible at start because slideOutPanel leaves the container GONE.
                filterContainer.setVisibility(View.VISIBLE);

                MapListWrapperFragment fragment = (MapListWrapperFragment) getParentFragment();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Blurring waits until the panel has arrived. If a category is already selected,
                // its detail screen then opens straight away.
                applyBlurredBackground();

                int position = findSelectedIndex();
                // isAdded is checked because the fragment may have been removed during the 400 ms
                // animation.
                if (position > -1 && isAdded()) {
                    openDetailFilter(position);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

        filterContainer.startAnimation(slide);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Restores what onSaveInstanceState wrote; a value skipped there because it was null comes
        // back null.
        if (savedInstance != null) {
            categories = savedInstance.getParcelableArrayList("categories");
            backgroundBitmap = savedInstance.getParcelable("backgroundBitmap");
            queryModel = savedInstance.getParcelable("mapListQueryModel");
        }

        // With no categories, they are requested. The subscriber does not take sticky events, so a
        // reply delivered before onStart registers it is missed.
        if (categories == null || categories.isEmpty()) {
            volleyRequests.getCategories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        View decorView = getActivity().getWindow().getDecorView();
        // JELLY_BEAN_MR2 is API 18, so fullscreen is requested from API 19 on. applyFilter and the
        // end of slideOutPanel set the system UI visible again.
        if ((Build.VERSION.SDK_INT) > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        ActionBar actionBar = ((MapListWrapper) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // A start event is tracked on every resume, not only the first.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.searchDynamicFilter, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (categories != null) {
            outState.putParcelableArrayList("categories", categories);
        }
        if (backgroundBitmap != null) {
            outState.putParcelable("backgroundBitmap", backgroundBitmap);
        }

        if (queryModel != null) {
            outState.putParcelable("mapListQueryModel", queryModel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so categories are delivered only while the
        // fragment is started; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        ((MapListWrapper) getActivity()).filterVisible = false;

        // Undoes the action bar hiding done in onResume.
        ActionBar actionBar = ((MapListWrapper) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Slide out the filter.
     */
    public void slideOutPanel() {
        if (!isAdded()) {
            return;
        }

        // The end point is the display height minus the bottom view height. getDimension returns a
        // float and the compound subtraction truncates it: for example, 1920 - 167.5 gives 1752
        // px.
        int finalHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenHeight = finalHeight;

        finalHeight -= getResources().getDimension(R.dimen.map_list_bottom_view_height);
        screenHeight = finalHeight;

        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, screenHeight);
        slide.setDuration(400);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the panel, restores system UI, and has the parent pop the filter back
                // stack, in that order, unless the fragment was removed meanwhile.
                if (!isAdded()) {
                    return;
                }
                filterContainer.setVisibility(View.GONE);

                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                MapListWrapperFragment mapListWrapperFragment = (MapListWrapperFragment) getParentFragment();
                mapListWrapperFragment.popFilterBackStack();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        filterContainer.startAnimation(slide);
    }

    /**
     * Apply the currently given filters to the main UI service.
     */
    protected void applyFilter() {
        // queryModel goes through FilterUtil's reset and default limit before it is sent; it must
        // already have been given through setQueryModel.
        FilterUtil.resetFilters(queryModel);
        FilterUtil.setDefaultLimit(queryModel);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        MapListWrapperFragment mapListWrapperFragment = (MapListWrapperFragment) getParentFragment();
        // Set before applyQuery so it is already true when the query runs.
        mapListWrapperFragment.fitMapToPins = true;
        mapListWrapperFragment.applyQuery(queryModel);
    }

    /**
     * Catches the event if the categories have been fetched from the service and is making sure they are displayed in the app.
     *
     * @param categories Categories which have been requested by the service.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveCategories(CategoryWsResponseModel categories) {

        // The spinner is hidden even when the reply is null or empty, and in that case the panel
        // is left as it is.
        progressBar.setVisibility(View.GONE);
        if (categories == null) {
            return;
        }

        // A non-empty reply replaces the list instead of merging into it.
        if (categories.getCategories() != null && !categories.getCategories().isEmpty()) {
            this.categories = new ArrayList<>();

            for (CategoryWsModel model : categories.getCategories()) {
                // A category is dropped only when its setting key equals the events key and
                // differs from both the lbc and trm keys; all other categories are kept in their
                // order.
                if (getResources().getString(R.string.events_category_setting_key).equals(model.getSettingKey())
                        && !getResources().getString(R.string.events_category_setting_key_lbc).equals(model.getSettingKey())
                        && !getResources().getString(R.string.events_category_setting_key_trm).equals(model.getSettingKey()))
                    continue;
                this.categories.add(model);
            }

            // Marking comes after filtering, so the index refers to the filtered list. At most one
            // category is marked, and none when nothing matches.
            int selectedIndex = findSelectedIndex();

            for (int i = 0; i < this.categories.size(); i++) {

                CategoryWsModel category = this.categories.get(i);
                if (i == selectedIndex) {
                    category.setMarked(true);
                } else {
                    category.setMarked(false);
                }
            }
            adapter.setItems(this.categories);
            adapter.notifyDataSetChanged();
            // The slide-in plays each time a non-empty reply arrives.
            slideInPanel();
        }
    }

    /**
     * Must be called before categories arrive or the panel is used, since findSelectedIndex,
     * openDetailFilter and applyFilter read the model without a null check.
     */
    public void setQueryModel(MapListQueryModel queryModel) {
        this.queryModel = queryModel;
    }

    /**
     * After the views are injected this method is responsible for initializing the UI and all listeners.
     * And adjusting the UI in case a background bitmap and categories have already been loaded.
     */
    @AfterViews
    public void initViews() {
        // the container layout containing the filter options and to apply the filter
        filterContainer = (RelativeLayout) getView();

        // RecyclerView
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Restored categories show at once; otherwise the list stays empty until receiveCategories
        // fills it.
        adapter.setItems(categories);
        adapter.notifyDataSetChanged();

        // Restored state skips the slide-in and the blurring, because the saved bitmap has already
        // been processed and is shown as is.
        if (categories != null && !categories.isEmpty()) {
            filterContainer.setVisibility(View.VISIBLE);
            BitmapDrawable background = new BitmapDrawable(getResources(), backgroundBitmap);
            filterContainer.setBackground(background);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.animate();
            progressBar.setVisibility(View.VISIBLE);
        }

        // The position indexes categories, the same list the adapter displays.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetailFilter(position);
            }
        }));


        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilter();
            }
        });


        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideOutPanel();
            }
        });
    }
}
