/*
 * Sets up the carousel categories fragment. The builder packs a search category and a displayed
 * position into the argument bundle. onCreate then reads those arguments and looks up the image,
 * request, location and accommodation services before the parent onCreate runs, and applies any
 * saved state on top. After the view exists, onViewCreated fires the notifier, whose listener
 * finds every widget in the content view and calls setupViews; onDestroyView clears those widget
 * references again. onSaveInstanceState writes the category, the position and the view model list
 * under the same keys that the restore step reads.
 */
package com.callavel.android.carouselcategories;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.utils.ImageService_;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarouselCategoriesFragment_ extends CarouselCategoriesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this fragment registered as its listener during onCreate, and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before creation and after onDestroyView, and
     * then every internalFindViewById lookup returns null.
     */
    private View contentView_;

    public CarouselCategoriesFragment_() {
    }

    /**
     * Arguments are read first, services are looked up next, and saved state is applied last, so a
     * restored category or position overrides the value that came from the arguments.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imageService = ImageService_.getInstance(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        locationService = LocationService_.create(getActivity());
        accommodationService = AccommodationService_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * A missing key leaves its field untouched, so a fragment built without withSearchCategory
     * keeps the category value from the parent.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("searchCategory")) {
                category = ((CategoryWsModel) args_.getParcelable("searchCategory"));
            }
            if (args_.containsKey("currentDisplayedItem")) {
                selectedPosition = args_.getInt("currentDisplayedItem");
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Unlike the argument path, keys are read unconditionally once a bundle exists; Bundle.getInt
     * gives 0 for an absent key and getParcelable gives null.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            category = ((CategoryWsModel) savedInstanceState.getParcelable("searchCategory"));
            selectedPosition = savedInstanceState.getInt("currentDisplayedItem");
            viewModels = savedInstanceState.getParcelableArrayList("carouselViewModels");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void crossfadeBackground(final Bitmap nextImageBitmap) {
        // Posts the crossfade to the UI thread with zero delay, so a caller on any thread can hand
        // over a bitmap; the parent's crossfadeBackground runs there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CarouselCategoriesFragment_.super.crossfadeBackground(nextImageBitmap);
            }

        }, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise carousel_categories_fragment is
        // inflated without attaching it to the container, because the fragment returns the view
        // and it is not added to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.carousel_categories_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing every widget reference stops the fragment holding views that belong to a
        // destroyed hierarchy.
        super.onDestroyView();
        contentView_ = null;
        locationLayout = null;
        accommodationLayout = null;
        loadingProgress = null;
        showAllButton = null;
        nearbyButton = null;
        accommodationButton = null;
        showAllText = null;
        nearbyText = null;
        viewPager = null;
        backgroundImage = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, then puts the
        // previous notifier back so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view already exists; it triggers onViewChanged, which binds the
        // widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        MaterialRippleLayout showAllLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.categories_layout_display_all));
        locationLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.categories_layout_display_area));
        accommodationLayout = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.categories_layout_display_area_accommodation));
        loadingProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.carousel_doodle));
        showAllButton = ((LinearLayout) hasViews.internalFindViewById(R.id.categories_layout_display_all_ll));
        nearbyButton = ((LinearLayout) hasViews.internalFindViewById(R.id.categories_layout_display_area_ll));
        accommodationButton = ((LinearLayout) hasViews.internalFindViewById(R.id.categories_layout_display_area_accommodation_ll));
        showAllText = ((TextView) hasViews.internalFindViewById(R.id.categories_textview_display_all));
        nearbyText = ((TextView) hasViews.internalFindViewById(R.id.categories_textview_display_area));
        viewPager = ((RecyclerViewPager) hasViews.internalFindViewById(R.id.recyclerViewPager));
        backgroundImage = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        // Called only after all widget fields are assigned, so setupViews can use any of them.
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_ and
        // injectFragmentArguments_.
        outState.putParcelable("searchCategory", category);
        outState.putInt("currentDisplayedItem", selectedPosition);
        outState.putParcelableArrayList("carouselViewModels", viewModels);
    }

    /**
     * Fluent builder: each with method stores a value in args and returns the builder, and build
     * creates the fragment with args as its arguments, which injectFragmentArguments_ reads in
     * onCreate.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CarouselCategoriesFragment_.FragmentBuilder_, CarouselCategoriesFragment>
    {


        @Override
        public CarouselCategoriesFragment build() {
            CarouselCategoriesFragment_ fragment_ = new CarouselCategoriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CarouselCategoriesFragment_.FragmentBuilder_ withCurrentDisplayedItem(int currentDisplayedItem) {
            args.putInt("currentDisplayedItem", currentDisplayedItem);
            return this;
        }

        public CarouselCategoriesFragment_.FragmentBuilder_ withSearchCategory(CategoryWsModel searchCategory) {
            args.putParcelable("searchCategory", searchCategory);
            return this;
        }

    }

}
