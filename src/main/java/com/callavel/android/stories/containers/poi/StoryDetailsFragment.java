/*
 * Shows one story's cards in a list with an optional booking button, and reacts to loading,
 * purchase, dialog and menu events. A story arrives either through the parent's onStoryLoaded hook
 * or, via onStoryMissing, as a network reply delivered on the EventBus to receiveStory, which
 * hands stories whose source equals storyId to showStory. Both paths end in setupBookingAction,
 * which filters cards, binds the adapter, wires the shopping button to an external booking page
 * started for a result, and inserts a purchase card at index 1 when the story is marked bought.
 * The options menu toggles the story in the diary and opens a question screen, with item
 * visibility chosen by story type.
 */
package com.callavel.android.stories.containers.poi;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.callavel.android.CallavelApp;
import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.chat.askquestion.AskQuestionActivity_;
import com.callavel.android.shopping.WebViewShoppingActivity_;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.reusablecomponents.PhontIconDrawable;
import com.callavel.android.reusablecomponents.dialog.AlertDialogCloseEvent;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.card.storypurchase.PurchaseStoryCard;
import com.callavel.android.stories.containers.AbstractStoryFragment;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.WSStoryResponseModel;
import com.callavel.android.utils.StdlibKt;
import com.callavel.android.utils.StoryUtil;
import com.callavel.android.utils.ToolBarUtil;
import com.callavel.android.wallet.PurchasesOverviewActivity;
import com.callavel.android.wallet.WalletEventHandler;
import com.callavel.android.wallet.model.TicketRepository;
import com.callavel.android.warmup.Background1Bitmap;
import com.callavel.android.uis.NoDataRecyclerAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a single story together with its booking button.
 */
@EFragment(value = R.layout.story_abstract_fragment)
public class StoryDetailsFragment extends AbstractStoryFragment {
    /**
     * Compared with the class tag of closed error dialogs so only this fragment's retries trigger
     * a reload.
     */
    private static final String TAG = StoryDetailsFragment.class.getSimpleName();
    @ViewById(R.id.shopping_button)
    TextView shoppingButton;
    @Bean
    VolleyRequests volleyRequests;
    @Bean
    AccommodationService accommodationService;
    @Bean
    public DiaryService diaryService;
    @Bean
    public RemoteConfigService remoteConfigService;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    UserService userService;

    /**
     * Matches a null code or one starting with "0" or "22": "01" and "220" match, "100" does not.
     */
    private boolean isErrorCode(final String returnCode) {
        return (returnCode == null || returnCode.startsWith("0") || returnCode.startsWith("22"));
    }

    /**
     * Takes a View only to fit the Snackbar action listener shape.
     */
    private void openPurchases(final View v) {
        Intent showTickets = PurchasesOverviewActivity.Companion.createIntent(getContext(), true);
        startActivity(showTickets);
    }

    private void openBookingUrl(final Story story, final String bookingUrl, final View view) {
        // fill in booking url
        view.setEnabled(false);
        view.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
        // Started from the activity with the ar_buy_stuff request code, which
        // StoryDetailsActivity.onActivityResult checks to record a purchase.
        WebViewShoppingActivity_.intentBuilder(getActivity()).storyId(storyId).storyName(story.getTitle()).externalUrl(bookingUrl).startForResult(getResources().getInteger(R.integer.ar_buy_stuff));
    }

    private void setupBookingAction(final Story story) {
        // The first non-null card of type bookingAction is found in the unfiltered list, before
        // filterCards runs.
        Card bookingCard = null;
        // get booking card for story
        if (story.getCards() != null) {
            for (final Card c : story.getCards()) {
                if (c != null && CardTypeEnum.bookingAction.equals(c.getType())) {
                    bookingCard = c;
                    break;
                }
            }
        }
        storyCardCleaner.filterCards(story, true, false);
        adapter.setStory(story);
        adapter.notifyDataSetChanged();
        if (bookingCard != null && bookingCard.getcJson().getBookingAction() != null) {
            shoppingButton.setVisibility(View.VISIBLE);
            shoppingButton.setText(bookingCard.getcJson().getBookingAction().getActionTitle());
            // Bottom padding of ten space_1 units, e.g. 80 px for an 8 px unit, leaves room above
            // the visible button.
            StdlibKt.setEdgePadding(recyclerView, null, null, null, getResources().getDimensionPixelSize(R.dimen.space_1) * 10);
            String bookingUrl = null;
            try {
                // Adds customer_external_id and source=travelapp query parameters to the card's
                // booking URL; any exception or a null Uri leaves bookingUrl null.
                Uri externalIdModifiedUri = StdlibKt.appendQueryParams(StdlibKt.parseUri(bookingCard.getcJson().getBookingAction().getBookingUrl()), new Pair<>("customer_external_id", userService.getCustomerExternalId()), new Pair<>("source", "travelapp"));
                if (externalIdModifiedUri != null) {
                    bookingUrl = externalIdModifiedUri.toString();
                }
            } catch (Exception e) {
                // ignore
            }
            // Without a URL the method returns here, before the click listener and the
            // purchase-card check below.
            if(bookingUrl == null) {
                return;
            }
            // append "#/" to the booking url
            final String st = bookingUrl + "#/";
            // The "#/" suffix follows the query string, so it becomes the URL's fragment part.
            shoppingButton.setOnClickListener(v -> openBookingUrl(story, st, v));
        } else {
            shoppingButton.setVisibility(View.GONE);
        }
        // A story the ticket repository has marked gets a purchase card at index 1, shifting later
        // cards down one place.
        if (CallavelApp.getInstance().getKodeinInstance(TicketRepository.class).isStoryMarked(storyId)) {
            final PurchaseStoryCard c = new PurchaseStoryCard();
            // Index 1 requires the list to hold at least one card already.
            story.getCards().add(1, c);
            recyclerView.getAdapter().notifyItemInserted(1);
        }
    }

    /**
     * story and toolbarTitle are set even when detached; the card rebuild and menu refresh run
     * only while attached to a context.
     */
    private void showStory(final WSStoryResponseModel response) {
        if (response.getStory() != null) {
            adapter.setMode(4);
            // Accommodation stories reveal the background image; other types leave its visibility
            // as it is.
            if (response.getStory().getStoryType() == MiniStory.StoryTypeEnum.Accommodation && backgroundImageView != null) {
                backgroundImageView.setVisibility(View.VISIBLE);
            }
            story = response.getStory();
            toolBarTitle = story.getTitle();
            // rebuild recycler view if story is still open
            if (isAdded() && getContext() != null) {
                storyCardCleaner.mergeTextCards(story, getContext());
                // remove empty titles
                storyCardCleaner.removeEmptyTitles(story);
                // show booking button if necessary and write cards that aren't filtered out
                setupBookingAction(response.getStory());
                // reload option menu
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Receives purchase events such as the one StoryDetailsActivity posts from onResumeFragments,
     * adds the purchase card if needed, and shows an indefinite snackbar whose action opens the
     * purchases overview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePurchaseEvent(final WalletEventHandler.PurchaseEvent ev) {
        // check if purchase card not already exists
        if (story.getCards().get(1).getType() != CardTypeEnum.storyPurchaseCard) {
            final PurchaseStoryCard purchaseStoryCard = new PurchaseStoryCard();
            story.getCards().add(1, purchaseStoryCard);
            recyclerView.getAdapter().notifyItemInserted(1);
        }
        final Snackbar snackbar = Snackbar.make(recyclerView, getString(R.string.purchase_success), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.show_tickets, this::openPurchases);
        snackbar.show();
    }

    @Override
    protected void onStoryLoaded(final Story story) {
        setupBookingAction(story);
    }

    @Override
    @AfterViews
    public void loadStoryFromAssets() {
        // Runs once views are bound; the button stays hidden until setupBookingAction finds a
        // booking card.
        shoppingButton.setVisibility(View.GONE);
        super.loadStoryFromAssets();
    }

    /**
     * A sticky subscription delivers the last posted background bitmap at registration, so one
     * posted earlier still appears.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadBackground(final Background1Bitmap bitmap) {
        if (backgroundImageView != null) {
            backgroundImageView.setImageBitmap(bitmap.getBitmap());
        }
    }

    @Override
    protected void onStoryMissing() {
        adapter.setMode(NoDataRecyclerAdapter.MODE_PROGRESS);
        // storyId is passed twice; receiveStory only shows replies whose source equals storyId.
        volleyRequests.getStoryDetail(storyId, null, storyId);
        // The reloader reruns this method through retryLoad.
        adapter.setReloader(() -> retryLoad());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's menu, whatever the superclass call or the
        // activity added before.
        menu.clear();
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.story_detail_fragment_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.messageIcon) {
            if (story != null) {
                final HashMap<String, String> data = new HashMap<>();
                data.put(MixPanelTrackingProperties.PARAM_STORY_ID, story.getStoryId());
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.story, MixPanelViewEnum.questionBtn, data);
                // The tenant setting is sent as the question's recipient.
                final String tenant = getActivity().getResources().getString(R.string.settings_tenant);
                AskQuestionActivity_.intent(getContext())
                        .externRecipientId(tenant)
                        .storyImageLink(StoryUtil.getStoryImageUrl(story))
                        .storyName(story.getTitle())
                        .start();
            }
        }

        if (item.getItemId() == R.id.favIcon) {
            if (story != null) {
                final HashMap<String, String> data = new HashMap<>();
                data.put(MixPanelTrackingProperties.PARAM_STORY_ID, story.getStoryId());
                mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.story, MixPanelViewEnum.favoriteBtn, data);
                // Favourite acts as a toggle: an existing diary entry is removed, otherwise the
                // story is saved; invalidating the menu lets onPrepareOptionsMenu redraw the heart
                // icon.
                final DiaryEntry dEntry = diaryService.findByStoryId(storyId);
                if (dEntry != null) {
                    diaryService.removeEntry(dEntry);
                    Toast.makeText(getContext(), story.getTitle() + " " + getResources().getString(R.string.story_fav_confirm_delete), Toast.LENGTH_LONG).show();
                } else {
                    diaryService.saveStory(story);
                    Toast.makeText(getContext(), story.getTitle() + " " + getResources().getString(R.string.story_fav_confirm), Toast.LENGTH_LONG).show();
                }
                getActivity().supportInvalidateOptionsMenu();
            }
        }

        // Both branches still fall through to the superclass and return its result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // With no story loaded, items keep their inflated visibility.
        if (story != null) {
            if (story.getStoryType() != MiniStory.StoryTypeEnum.Accommodation) {
                final MenuItem item = menu.findItem(R.id.messageIcon);
                item.setVisible(true);
                PhontIconDrawable iconWhite = PhontIconDrawable.inflate(getContext(), R.xml.menu_message_icon);
                if (iconWhite != null) {
                    iconWhite.setTintColor(getResources().getColor(R.color.bright));
                    item.setIcon(iconWhite);
                }
                final MenuItem item2 = menu.findItem(R.id.favIcon);
                if (diaryService.findByStoryId(storyId) != null) {
                    item2.setIcon(R.drawable.ic_favorite_white_24dp);
                } else {
                    item2.setIcon(R.drawable.ic_favorite_border_white_24dp);
                }
                item2.setVisible(true);
                // The remote "chat" flag overrides the earlier setVisible(true) for the question
                // item.
                if (remoteConfigService.getRemoteConfig().getBoolean("chat")) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
            } else {
                // For accommodation stories, favourite is hidden when an accommodation is linked
                // to the story, and the question item is always hidden.
                if (accommodationService.findAccommodationByStoryId(story.getStoryId()) != null) {
                    // fav should be blocked when showing accommodation details
                    menu.findItem(R.id.favIcon).setVisible(false);
                } else {
                    final MenuItem item2 = menu.findItem(R.id.favIcon);
                    if (diaryService.findByStoryId(storyId) == null) {
                        item2.setIcon(R.drawable.ic_favorite_border_white_24dp);
                    } else {
                        item2.setIcon(R.drawable.ic_favorite_white_24dp);
                    }
                    item2.setVisible(true);
                }
                // Question button should be blocked when showing accommodation details
                menu.findItem(R.id.messageIcon).setVisible(false);
            }
        }
    }

    @Override
    public void onResume() {
        // Requires the host to be a MainActivity; any other host fails this cast.
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (this.story != null) {
            ToolBarUtil.updateToolbarOnScroll(this.latestHeaderPosition, this.story.getTitle(), this.story.getSubtitle(), (MainActivity) getActivity());
        }
        // Toolbar navigation posts FinishActivityEvent, which
        // StoryDetailsActivity.handleFinishActivity turns into finish, with RESULT_OK after a
        // purchase.
        activity.toolbar.setNavigationOnClickListener(v -> {
            EventBus.getDefault().post(new MainActivity.FinishActivityEvent());
        });
        this.setHasOptionsMenu(true);
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put(MixPanelTrackingProperties.PARAM_STORY_ID, storyId);
        // Logged on every resume, so returning from the shop logs another start.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.story, null, map);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes openBookingUrl's disabled grey state so the button works again on return.
        shoppingButton.setEnabled(true);
        shoppingButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorSecondary)));
    }

    /**
     * No thread mode is given, so delivery happens on the posting thread.
     */
    @Subscribe
    public void receiveErrorDialogClosed(final AlertDialogCloseEvent ev) {
        // Only retry closes tagged with TAG refetch; other dialogs' events are ignored.
        if (ev.isRetry()) {
            if (ev.getClassTag() != null && ev.getClassTag().equals(TAG)) {
                volleyRequests.getStoryDetail(storyId, null, storyId);
            }
        }
    }

    /**
     * EventBus callback for a loaded story.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveStory(final WSStoryResponseModel result) {
        if (result.getReturnCode() != null && !isErrorCode(result.getReturnCode())) {
            // show error state
            adapter.setMode(NoDataRecyclerAdapter.MODE_FAIL);
        } else {
            // Replies for other story ids are dropped, so this screen never shows another story's
            // data.
            if (result.getSource() != null && result.getSource().equals(storyId)) {
                showStory(result);
            }
        }
    }

    /**
     * Must be called before the fragment is shown; StoryDetailsActivity does so right after
     * creating it.
     */
    public void setStoryId(final String storyId) {
        this.storyId = storyId;
    }

    /**
     * Adapts onStoryMissing to the Unit-returning reloader callback.
     */
    private Unit retryLoad() {
        onStoryMissing();
        return null;
    }
}
