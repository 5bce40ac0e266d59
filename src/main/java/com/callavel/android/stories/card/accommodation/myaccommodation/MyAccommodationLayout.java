/*
 * Shows the user's current accommodation. Image, title and address come from AccommodationService;
 * when no accommodation exists, the card's own image and a fixed string are shown instead.
 * updateView runs on bind and on each AccommodationChangeEvent. Tapping logs a MixPanel tap and
 * then either opens that accommodation's story details or posts ShowLoginPageEvent. Services and
 * views are assigned by MyAccommodationLayout_, so instances come from its build method.
 */
package com.callavel.android.stories.card.accommodation.myaccommodation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.login.busevents.ShowLoginPageEvent;
import com.callavel.android.servicelayer.accommodation.AccommodationService;
import com.callavel.android.servicelayer.accommodation.events.AccommodationChangeEvent;
import com.callavel.android.servicelayer.dao.Accommodation;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.my_accommodation)
public class MyAccommodationLayout extends FrameLayout {

    Context context;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    AccommodationService accommodationService;

    /**
     * Set by bind. While it is null, the fallback branch skips the card image.
     */
    Card card;
    /**
     * Replaced on every updateView and read on tap, so a click acts on the latest lookup.
     */
    Accommodation accommodation;

    @Bean
    ImageService imageService;

    @ViewById
    ImageView imageView;

    @ViewById
    TextView titleTextView;

    @ViewById
    TextView subtitleTextView;

    @ViewById
    ViewGroup clickableArea;


    public MyAccommodationLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(Card card, MyAccommodationModel myAccommodationModel) {
        this.card = card;
        updateView();
    }

    /**
     * Because the subscription is sticky, registering on attach immediately delivers the last
     * posted event, if any, and so refreshes the view. The event's content is ignored; the view
     * re-queries the service instead.
     */
    @Subscribe(sticky = true)
    public void accommodationChanged(AccommodationChangeEvent event) {
        updateView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the parent call, the reverse of the attach order.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void updateView() {
        // Queries the service on every update, so the view shows whatever the service currently
        // returns.
        accommodation = accommodationService.findCurrentAccommodation();

        if (accommodation != null) {
            imageService.display(accommodation.getImageUrl(), imageView);
            titleTextView.setText(accommodation.getTitle());
            // isEmpty treats null and "" alike. INVISIBLE hides the address but keeps its space,
            // so the layout does not shift.
            if (!TextUtils.isEmpty(accommodation.getAddress())) {
                subtitleTextView.setText(accommodation.getAddress());
                subtitleTextView.setVisibility(VISIBLE);
            } else {
                subtitleTextView.setVisibility(INVISIBLE);
            }
        } else {
            if (card != null) {
                // Shows the image from the card JSON with IMAGE_SUFFIX.o. Nothing is shown if no
                // card has been bound yet.
                imageService.displayDefault(imageView, card.getcJson().getImage(), ImageService.IMAGE_SUFFIX.o);
            }
            // The title and subtitle both get the same string resource in this branch.
            titleTextView.setText(R.string.acc_wizard_summary_accommodation_title_unbox);
            subtitleTextView.setVisibility(VISIBLE);
            subtitleTextView.setText(R.string.acc_wizard_summary_accommodation_title_unbox);
        }
        // Each update sets a new listener, replacing the previous one.
        clickableArea.setOnClickListener(view->onClickableAreaClicked(view));
    }


    private void onClickableAreaClicked(View view) {
        openStoryDetails();
    }

    private void openStoryDetails() {

        // Logged before navigating, on every tap, whichever branch follows.
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashAccommodationCard, null);

        // With an accommodation, the tap opens its story details by story id. Otherwise it posts
        // ShowLoginPageEvent to the default EventBus.
        if (accommodation != null) {
            StoryDetailsActivity_.intent(context).storyId(accommodation.getStoryId()).start();
        } else {
            EventBus.getDefault().post(new ShowLoginPageEvent());
        }
    }

}
