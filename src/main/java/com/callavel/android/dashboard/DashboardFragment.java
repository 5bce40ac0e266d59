/*
 * Shows the dashboard as a story of cards in the inherited recycler view. loadDashboard is called
 * from onStoryMissing, userLoginChanged and the adapter's retry hook. It checks Google Play
 * services and either asks VolleyRequests for the dashboard using restRequest or sends the user to
 * the no-Play-Store page. The reply arrives over EventBus as WSStoryResponseModel and is matched
 * to restRequest by identity. The story is then filtered, given its default cards and handed to
 * the adapter. Other bus events open weather details, refresh one card row or set the background
 * image.
 */
package com.callavel.android.dashboard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.CallavelApp;
import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.dashboard.event.BarcodeAvailableEvent;
import com.callavel.android.devel.DevelPrefsActivity;
import com.callavel.android.login.busevents.LoginChangedEvent;
import com.callavel.android.rest.volley.VolleyClient;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.reusablecomponents.noplaystore.NoPlaystoreActivity_;
import com.callavel.android.s4c.S4cSvc;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.containers.AbstractStoryFragment;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.stories.service.StoryCardCleaner;
import com.callavel.android.typeahead.TypeAheadActivity_;
import com.callavel.android.utils.DividerItemDecoration;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.warmup.BackgroundUnBluredImage1Bitmap;
import com.callavel.android.weather.details.ShowWeatherDetailsUiRequest;
import com.callavel.android.weather.details.WeatherDetailsActivity_;
import com.callavel.android.uis.NoDataRecyclerAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.story_abstract_fragment)
public class DashboardFragment
        extends AbstractStoryFragment
{

    /**
     * Bound to the blackView id and made visible once the views are ready.
     */
    @ViewById
    View contentView;

    @Bean
    VolleyClient volleyClient;

    @Bean
    StoryCardCleaner storyCardCleaner2;

    @Bean
    VolleyRequests volleyRequests;

    @Bean
    RemoteConfigService remoteConfigService;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    UserService userService;

    @App
    CallavelApp app;

    @ViewById
    ImageView backgroundImage;

    /**
     * Marks the request currently in flight. Replies whose source is not this exact instance are
     * ignored, so replacing it makes earlier replies stale.
     */
    private DashboardRestRequest restRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the token as it is at creation; only userLoginChanged replaces the request with
        // one carrying a newer token.
        restRequest = new DashboardRestRequest(userService.getUserToken());

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    @AfterViews
    public void loadStoryFromAssets() {
        contentView.setVisibility(View.VISIBLE);
        // A divider one dp thick in the dashboard divider color. Because shouldDrawDivider always
        // returns true, no child is skipped by that check.
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(1 * getResources().getDimensionPixelSize(R.dimen.one_dp),
                        ContextCompat.getColor(getContext(), R.color.dashboard_divider_color)) {
                    @Override
                    protected boolean shouldDrawDivider(RecyclerView parent, View child, View next) {
                        return true;
                    }
                };
        int padding = getResources().getDimensionPixelSize(R.dimen.space_1);
        // Only the bottom edge gets padding, so the last card does not touch the bottom of the
        // screen.
        recyclerView.setPadding(0, 0, 0, padding);
        // The generated class calls this twice per view, so the divider is added once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // The adapter calls this to retry. reloadDashboard fits loadDashboard to the
        // Unit-returning function type that the setter expects.
        adapter.setReloader(DashboardFragment.this::reloadDashboard);
        // A purchase card exists only when the S4cSvc held in the app's Kodein container returns a
        // non-null purchase card.
        adapter.setPurchaseCardAvailable(CallavelApp.getInstance().getKodeinInstance(S4cSvc.class).getPurchaseCard() != null);
        // Called after the adapter is set up above, so whatever the parent passes to the adapter
        // finds the reloader and the purchase flag already in place.
        super.loadStoryFromAssets();
        // toolBarTitle keeps the dashboard name, while the action bar itself is given an empty
        // title.
        toolBarTitle = getResources().getString(R.string.menu_dashboard);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("");
    }

    private Unit reloadDashboard() {
        loadDashboard();
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolBarUtil.setupToolbarNavigation((MainActivity) getActivity());

        // Fires on every resume, not only on first display, each time with the dashboard as
        // source.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.dashboard, null, null);

        // The toolbar is restored from latestHeaderPosition only once a story exists.
        if (story != null) {
            ToolBarUtil.updateToolbarOnScroll(latestHeaderPosition,
                    getResources().getString(R.string.menu_dashboard), null, (MainActivity) getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onStoryLoaded(Story story) {
        adapter.setStory(story);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void receiveStoryResponse(WSStoryResponseModel wsStoryResponseModel) {
        // EventBus delivers the response to every subscriber of this type, so comparing by
        // reference with restRequest drops replies meant for other screens or for an older token.
        if (wsStoryResponseModel.getSource() != restRequest) {
            return;
        }
        if (wsStoryResponseModel.isSuccess()) {
            handleStoryResponse(wsStoryResponseModel);
        } else {
            // On failure the adapter switches from the progress mode set in loadDashboard to its
            // fail mode.
            adapter.setMode(NoDataRecyclerAdapter.MODE_FAIL);
        }
    }

    private void handleStoryResponse(WSStoryResponseModel wsStoryResponseModel) {
        if (wsStoryResponseModel.getSource() != restRequest) {
            return;
        }
        // remove any stick events to the StoryResponseModel is not delivered again
        EventBus.getDefault().removeStickyEvent(wsStoryResponseModel);

        // A successful reply without a story leaves the current content alone. The error snackbar
        // appears only when no story has been shown yet.
        if (wsStoryResponseModel.getStory() != null) {

            Story sorryStory = wsStoryResponseModel.getStory();
            // Filtering runs before the default cards are added, so the filter never removes those
            // cards.
            storyCardCleaner2.filterCards(sorryStory, false, false);

            this.story = sorryStory;
            // A fixed id replaces whatever id the server sent for the dashboard story.
            story.setStoryId("DASHBOARD_STORY_ID");

            addDefaultCards(story);

            adapter.setStory(story);
            adapter.notifyDataSetChanged();
        } else {
            if (story == null) {
                Snackbar.make(requireView(), R.string.unexpected_error, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A tap on the weather card opens the weather details of the current location and the fixed
     * places.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void showWeatherDetails(ShowWeatherDetailsUiRequest request) {
        WeatherDetailsActivity_.intentBuilder(getActivity()).start();
    }

    /**
     * Sticky, so a barcode event posted before this fragment registered still triggers the
     * refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleBarcodeEvent(BarcodeAvailableEvent event) {
        // Only the row at position 1 is rebound; with purchases enabled, that is where
        // addDefaultCards puts the purchase card.
        adapter.notifyItemChanged(1);
    }

    @Subscribe(sticky = true)
    public void userLoginChanged(LoginChangedEvent loginChangedEvent) {
        if (loginChangedEvent.isLoggedIn()) {
            restRequest = new DashboardRestRequest(userService.getUserToken());
            loadDashboard();
        }
    }

    /**
     * Inserts at fixed indexes, so the story needs at least one card, and two by the time the
     * second insert runs; otherwise List.add throws IndexOutOfBoundsException. For example, with
     * cards A, B, C and both flags on, the result is A, Purchase, Communication, B, C.
     * containsCard prevents duplicates when the server already sent either card.
     */
    private void addDefaultCards(Story story) {
        if (getResources().getBoolean(R.bool.purchases_enabled)) {
            CardTypeEnum cardTypeEnum = CardTypeEnum.dashPurchaseCard;
            if (!story.containsCard(cardTypeEnum)) {
                Card card = new Card();
                card.setType(cardTypeEnum);
                story.getCards().add(1, card);
            }
        }
        // The flag is read from remote config each time a response is handled, not stored in this
        // fragment.
        if (remoteConfigService.getRemoteConfig().getBoolean("communication_enabled")) {
            CardTypeEnum cardTypeEnum = CardTypeEnum.dashCommunicationConfig;
            if (!story.containsCard(cardTypeEnum)) {
                Card card = new Card();
                card.setType(cardTypeEnum);
                story.getCards().add(2, card);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Cleared first so entries added earlier, for example by the activity, do not stay next to
        // the dashboard menu.
        menu.clear();
        menuInflater.inflate(R.menu.dashboard_menu, menu);
        MenuItem menuItemSettings = menu.findItem(R.id.menu_settings);
        if (menuItemSettings != null) {
            // The settings and clear-cache entries are inflated but hidden here; only the search
            // item keeps its default visibility.
            menuItemSettings.setVisible(false);
        }
        MenuItem menuItemClearCache = menu.findItem(R.id.menu_clear_cache);
        if (menuItemClearCache != null) {
            menuItemClearCache.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings:
                Intent intent = new Intent(getActivity(), DevelPrefsActivity.class);
                // Started through the activity with code 1, so DashboardActivity's
                // onActivityResult relaunches the screen when the preferences close.
                getActivity().startActivityForResult(intent, 1);
                return true;
            case R.id.menu_clear_cache:
                // Clears the request cache and the user's cache and data, then restarts the
                // activity with its own intent so the dashboard is built from scratch.
                volleyClient.clearCache();
                userService.clearCache();
                userService.clearData();
                getActivity().finish();
                getActivity().startActivity(getActivity().getIntent());

                return true;
            case R.id.searchMenuItem:
                Intent searchIntend = new Intent(getContext(), TypeAheadActivity_.class);
                getContext().startActivity(searchIntend);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Drawable phontIconDrawable;

        MenuItem item = menu.findItem(R.id.searchMenuItem);
        if (item != null) {
            // Any error while loading the icon is swallowed, and the item keeps the icon from the
            // menu resource.
            try {
                phontIconDrawable = PhontIconDrawable.inflate(app, R.xml.menu_search_icon);
                item.setIcon(phontIconDrawable);
            } catch (Exception ignored) {
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(BackgroundUnBluredImage1Bitmap backgroundUnBluredImage1Bitmap) {
        // Sticky events can arrive before the views are bound or after onDestroyView has cleared
        // them, so the view may be null here.
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(backgroundUnBluredImage1Bitmap.getBitmap());
        }
    }

    @Override
    protected void onStoryMissing() {
        loadDashboard();
    }

    private void loadDashboard() {
        // check if google services are ok
        if (GoogleApiAvailability.getInstance() != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SERVICE_DISABLED
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SERVICE_MISSING) {
            // Progress mode stays on until receiveStoryResponse either hands over a story or sets
            // fail mode.
            adapter.setMode(NoDataRecyclerAdapter.MODE_PROGRESS);
            volleyRequests.getDashboard(restRequest);
        } else {
            // redirect to info page
            Intent intent = new Intent(getContext(), NoPlaystoreActivity_.class);
            // CLEAR_TOP clears the activities above an existing instance of the info page. This
            // activity is then finished, so Back does not return to the dashboard.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
            getActivity().finish();
        }
    }
}
