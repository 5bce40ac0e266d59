/*
 * Shows a horizontal paging carousel for one category over a blurred background. The first page is
 * a "show all" entry for the category itself, and one page follows for each facet in a facet-count
 * reply. setupViews either requests facet counts, when no page models were restored, or reloads
 * the background for the restored page. receiveFacets, a sticky EventBus subscriber that is
 * registered only between onStart and onStop, builds the models, fills the adapter and scrolls to
 * selectedPosition. Each page change loads that facet's image, blurs it and crossfades it in.
 * Three buttons open the map list with all results, results near the user, or results near the
 * current accommodation. The nearby and accommodation rows are collapsed to zero height whenever
 * their location is unavailable.
 */
package com.callavel.android.carouselcategories;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.carouselfacets.FacetCountWsModel;
import com.callavel.android.carouselfacets.FacetCountWsResponseModel;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.maplist.MapListWrapper_;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.location.LocationService;
import com.callavel.android.servicelayer.location.NeedLocationEvent;
import com.callavel.android.utils.ImageService;
import com.google.android.gms.maps.model.LatLng;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.carousel_categories_fragment)
public class CarouselCategoriesFragment extends Fragment implements View.OnClickListener {

    @ViewById
    ImageView backgroundImage;

    @ViewById
    LinearLayout showAllButton;

    @ViewById
    ProgressBar loadingProgress;

    @ViewById
    TextView showAllText;

    @ViewById
    MaterialRippleLayout locationLayout;

    /**
     * Created in setupViews through setupCarousel, which runs in AfterViews before onStart
     * registers for events. The adapter therefore exists when sticky replies reach receiveFacets.
     */
    CarouselViewAdapter adapter;

    /**
     * Both setupViews and receiveFacets read the title of this category, so it has to be supplied
     * as an argument.
     */
    @FragmentArg
    @InstanceState
    CategoryWsModel category;

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    AccommodationService accommodationService;

    @Bean
    LocationService locationService;

    @Bean
    ImageService imageService;

    private LatLng userLocation;

    /**
     * Index into viewModels for the page in view. It is saved with the instance state and indexes
     * the list again after recreation, so it must stay below the list size.
     */
    @FragmentArg
    @InstanceState
    int selectedPosition;

    @ViewById
    RecyclerViewPager viewPager;

    /**
     * Restored with the instance state, so a recreated fragment rebuilds the carousel without a
     * new facet request.
     */
    @InstanceState
    ArrayList<CarouselViewModel> viewModels;

    @ViewById
    LinearLayout nearbyButton;

    @ViewById
    TextView nearbyText;

    @ViewById
    MaterialRippleLayout accommodationLayout;

    @ViewById
    LinearLayout accommodationButton;

    /**
     * The drawable most recently faded in. The next crossfade starts from it.
     */
    private BitmapDrawable currentBackground;

    /**
     * Because of UiThread, calls from image-loader callbacks run on the main thread, where the
     * view can be changed.
     */
    @UiThread
    public void crossfadeBackground(Bitmap bitmap) {
        // Blurring can finish after the fragment has left its activity. getResources needs an
        // attached fragment, so the call returns early.
        if (isDetached() || isRemoving() || !isAdded()) {
            return;
        }
        final TransitionDrawable transitionDrawable;
        final BitmapDrawable nextBackground = new BitmapDrawable(getResources(), bitmap);
        // The first image has nothing to fade from, so a solid black bitmap of the same size
        // serves as the starting layer.
        if (currentBackground == null) {
            Bitmap blackBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blackBitmap);
            Paint blackPaint = new Paint();
            blackPaint.setColor(Color.BLACK);
            blackPaint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(blackPaint);
            canvas.save();

            final BitmapDrawable black = new BitmapDrawable(getResources(), blackBitmap);
            final BitmapDrawable[] drawables = {black, nextBackground};
            transitionDrawable = new TransitionDrawable(drawables);
        } else {
            final BitmapDrawable[] drawables = {currentBackground, nextBackground};
            transitionDrawable = new TransitionDrawable(drawables);
        }
        backgroundImage.setImageDrawable(transitionDrawable);
        // The fade from the old layer to the new one takes 450 ms.
        transitionDrawable.startTransition(450);
        currentBackground = nextBackground;
    }

    protected void setupCarousel() {
        // viewModels may still be null on a fresh start. receiveFacets later hands the adapter its
        // list through setViewModels.
        adapter = new CarouselViewAdapter(getActivity(), viewModels);
        final LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        viewPager.setAdapter(adapter);
        viewPager.setLayoutManager(linearLayout);
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);

        viewPager.getLayoutParams();

        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (viewPager != null && viewPager.getChildCount() > 0) {
                    // Scale the pages down towards 90% as they move away from the centre

                    int cCount = viewPager.getChildCount();
                    // The first child's width is taken as the page width for every page. startX is
                    // the left edge of a page centred in the pager. Example: a pager 1000 wide
                    // with pages 800 wide gives startX = 100.
                    int playHeight = viewPager.getChildAt(0).getWidth();
                    int startX = (viewPager.getWidth() - playHeight) / 2;

                    for (int i = 0; i < cCount; i++) {
                        View cView = recyclerView.getChildAt(i);

                        // A page whose left edge is at or before centre shrinks as it moves left.
                        // With the numbers above, left 100 gives fraction 0 and scale 1.0, left
                        // -300 gives fraction 0.5 and scale 0.95, and from left -700 onwards the
                        // fraction is 1 and the scale 0.9.
                        if (cView.getLeft() <= startX) {
                            float fraction;
                            float scale;
                            float w = 1.0f;
                            if (cView.getLeft() < startX - (cView.getWidth())) {
                                fraction = 1.0f;
                            } else {
                                fraction = (startX - cView.getLeft()) * 1.0f / (cView.getWidth());
                            }

                            scale = w - fraction * 0.1f;
                            cView.setScaleY(scale);
                            cView.setScaleX(scale);
                        } else {
                            float fraction;
                            // A page to the right grows as it nears centre. Left 900 or beyond
                            // gives fraction 0 and scale 0.9, and left 500 gives (1000 - 100 -
                            // 500) / 800 = 0.5, so scale 0.95.
                            if (cView.getLeft() > recyclerView.getWidth() - startX) {
                                fraction = 0.0f;
                            } else {
                                fraction = (recyclerView.getWidth() - startX - cView.getLeft()) * 1.0f / (cView.getWidth());
                            }
                            float scale = 0.9f + fraction * 0.1f;
                            cView.setScaleY(scale);
                            cView.setScaleX(scale);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // Storing the new page index in selectedPosition means recreation restores the same page
        // and background.
        viewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Load background image
                final String bgImageUrl = ImageService.buildImageUrl(viewModels.get(newPosition).getFacet().getImg(), ImageService.IMAGE_SUFFIX.s);
                // The URL built with the s suffix goes through the same blur and crossfade as the
                // initial background.
                loadBackground(bgImageUrl);
                selectedPosition = newPosition;
            }
        });

        // All callbacks are empty and onInterceptTouchEvent returns false, so touches pass through unchanged.
        viewPager.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        // The scroll listener only runs once the pager moves, so after each layout the neighbours
        // are shrunk to 0.9 here. That way the first frame matches the scrolled look.
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // With fewer than three children, page 0 has its neighbour at child 1, while any
                // later page has its neighbour at child 0. With three or more children, child 1 is
                // taken as the centred page, and children 0 and 2 are shrunk.
                if (viewPager.getChildCount() < 3) {
                    if (viewPager.getChildAt(1) != null) {
                        if (viewPager.getCurrentPosition() == 0) {
                            View v1 = viewPager.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = viewPager.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (viewPager.getChildAt(0) != null) {
                        View v0 = viewPager.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }
                    if (viewPager.getChildAt(2) != null) {
                        View v2 = viewPager.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }
                }
            }
        });
    }

    /**
     * A null URL leaves the background unchanged. Otherwise the image loads asynchronously, and
     * only a completed load changes the background. Failed and cancelled loads do nothing.
     */
    public void loadBackground(String imageUrl) {
        if (imageUrl != null) {

            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    // The blur needs getActivity, so a result that arrives after the fragment was
                    // detached is dropped.
                    if (isAdded()) {
                        try {
                            Bitmap blurredBitmap = ImageService.blurBitmap(loadedImage, getActivity());
                            crossfadeBackground(blurredBitmap);
                        } catch (Exception e) {
                            // A blur or crossfade exception is swallowed, and the previous
                            // background stays in place.
                            e.getMessage();
                        }
                    }
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    @AfterViews
    public void setupViews() {
        // An empty or missing model list means this is a fresh start, so facets are requested.
        // Restored models only need their background reloaded.
        if (viewModels == null || viewModels.isEmpty()) {

            if (category != null) {
                // A reply kept for another category's carousel is no answer to this request.
                EventBus.getDefault().removeStickyEvent(FacetCountWsResponseModel.class);
                volleyRequests.getFacetCounts(category.getSearchValue());
                // The progress bar stays visible until receiveFacets hides it.
                loadingProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // Load background image
            final String bgImageUrl = viewModels.get(selectedPosition).getFacet().getImg();
            loadBackground(bgImageUrl);
        }
        // These tags 1, 2 and 3 are the values that onClick switches on, so each must stay in step
        // with its case there.
        showAllButton.setTag(1);
        showAllButton.setOnClickListener(this);
        nearbyButton.setTag(2);
        nearbyButton.setOnClickListener(this);
        accommodationButton.setTag(3);
        accommodationButton.setOnClickListener(this);
        showAllText.setText(getString(R.string.category_display_all) + " " + category.getTitle());
        nearbyText.setText(category.getTitle() + " " + getString(R.string.category_display_nearby));

        setupCarousel();

        // The nearby row stays visible only when a last known location exists. Otherwise it is
        // collapsed now, and receiveLocation can expand it again later.
        if (locationService.checkLocationPermission(false) && locationService.getLastLocation() != null) {
            userLocation = new LatLng(locationService.getLastLocation().getLatitude(), locationService.getLastLocation().getLongitude());
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationLayout.getLayoutParams();
            layoutParams.height = 0;
            locationLayout.setLayoutParams(layoutParams);
        }

        // With no current accommodation the row is collapsed at setup, which is what normally
        // keeps case 3 in onClick from reading a null accommodation.
        if (accommodationService.findCurrentAccommodation() == null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) accommodationLayout.getLayoutParams();
            layoutParams.height = 0;
            accommodationLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        if (getContext() != null) {
            boolean isLocation = false;
            LatLng location = null;
            // The tag is unboxed to an int. A view without one of the tags from setupViews would
            // throw here.
            switch ((int) view.getTag()) {
                case 1: // show all
                    break;
                case 2: // nearby
                    isLocation = true;
                    // userLocation is null until a location is known. The nearby row is collapsed
                    // in that state.
                    location = userLocation;
                    break;
                case 3: // acco
                    isLocation = true;
                    location = new LatLng(accommodationService.findCurrentAccommodation().getLat(),
                            accommodationService.findCurrentAccommodation().getLon());
            }
            // Every case opens the map list for the whole category with no subcategory, fitting
            // the map to the pins. Only cases 2 and 3 pass a start location and turn on the
            // location display.
            MapListWrapper_.createIntentBuilder(getContext()).withCategoryFilter(category).withSubCategoryFilter(null).withShowLocation(isLocation).withFitMapToPins(true).withStartLocation(location).start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ask the LocationService for a location broadcast
        EventBus.getDefault().post(new NeedLocationEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The host must be a MainActivity, or this cast fails. The toolbar belongs to the
        // activity, so its up arrow is rewired on every resume to finish the host activity.
        final MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        mainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky facet or location event at once, including one posted
        // while the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with onStart, so no events reach the fragment while it is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveFacets(FacetCountWsResponseModel facetCountWsResponseModel) {
        loadingProgress.setVisibility(View.GONE);
        final ArrayList<CarouselViewModel> models = new ArrayList<>();

        final String categoryTitle = category.getTitle();
        // Page 0 is always the category itself, with its own image, named "title: show all". Facet
        // pages follow in reply order. Example: a reply with three facets gives four pages, and
        // index 0 is the show-all page.
        models.add(new CarouselViewModel(category, new FacetCountWsModel(categoryTitle, category.getImageUrl())));
        final String showAll = category.getTitle() + ": " + getString(R.string.story_show_all);
        models.get(0).getFacet().setName(showAll);

        // A null reply, an empty result, or a category that hides facets leaves only the show-all
        // page.
        if (!category.isHideFacets() && facetCountWsResponseModel != null && !CollectionUtils.isEmpty(facetCountWsResponseModel.getResult())) {
            for (FacetCountWsModel facet : facetCountWsResponseModel.getResult()) {
                models.add(new CarouselViewModel(category, facet));
            }
        }

        // Keeping the list in viewModels lets it be saved with the instance state and used by the
        // page-change listener.
        viewModels = models;
        adapter.setViewModels(models);
        adapter.notifyDataSetChanged();
        // selectedPosition comes from the argument or from saved state. It must fall inside the
        // new list, whose size is one plus the number of facets.
        final String bgImageUrl = viewModels.get(selectedPosition).getFacet().getImg();
        loadBackground(bgImageUrl);
        viewPager.scrollToPosition(selectedPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveLocation(LocationEvent event) {
        // Only a non-null location restores the nearby row to its dimension height and updates the
        // location that the nearby button uses.
        if (event.location != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.carousel_categories_bottom_button_height);
            locationLayout.setLayoutParams(layoutParams);
            userLocation = new LatLng(event.location.getLatitude(), event.location.getLongitude());
        }
    }
}
