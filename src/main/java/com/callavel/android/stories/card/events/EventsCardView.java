/*
 * Shows the events card image and hides or sizes the card from event search results that arrive on
 * the default EventBus while the view is attached. bindCard loads the card's image and wires the
 * tap handler, which records a tap and opens the events main page. receiveFacets sums the facet
 * counts of eventCategories results. A positive total gives the card the half-card height, and no
 * facets or a zero total collapse it to height 0.
 */
package com.callavel.android.stories.card.events;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.events.mainpage.EventsMainPageActivity_;
import com.callavel.android.events.mainpage.WSEventsResponse;
import com.callavel.android.events.mainpage.WSEventsSearchResult;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.model.Facet;
import com.callavel.android.utils.CardUtil;
import com.callavel.android.utils.ImageService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.events_card_view)
public class EventsCardView extends FrameLayout {

    public static final String TAG = EventsCardView.class.getSimpleName();

    @Bean
    MixPanelService mixPanelService;
    @Bean
    ImageService imageService;

    @ViewById
    ImageView eventsCardImageView;

    @ViewById
    View clickableArea;

    @ViewById
    ViewGroup eventsCard;


    public EventsCardView(Context context) {
        super(context);
    }

    @AfterViews
    void afterViews() {
    }

    private void onCardClick(View view) {
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashEventsCard, null);

        Intent intent = new Intent(getContext(), EventsMainPageActivity_.class);
        getContext().startActivity(intent);
    }

    public void bindCard(Card card) {
        imageService.display(card.getcJson().getImage(), eventsCardImageView);
        // Setting the listener on each bind replaces the previous one, so a recycled view does not
        // collect stacked handlers.
        clickableArea.setOnClickListener(this::onCardClick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone in onDetachedFromWindow. Each
        // attach must be matched by that unregister, or EventBus keeps a reference to the view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it resizes views. It is not sticky, so results posted
     * before the view attached are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void receiveFacets(WSEventsSearchResult response) {
        // Results from any other source are ignored and leave the height as it was. A null source
        // throws NullPointerException here.
        if (response.getSource().equals("eventCategories")) {
            WSEventsResponse result = response.getResult();

            if (!CollectionUtils.isEmpty(result.getFacets())) {
                int countOfEvents = 0;
                // For example, facet counts 3, 0 and 2 sum to 5, which keeps the card at full
                // height. All zero counts collapse it.
                for (Facet facet : result.getFacets()) {
                    countOfEvents += facet.getCount();
                }

                if (countOfEvents > 0) {
                    CardUtil.setHeightAndMargins(getContext(), eventsCard, R.dimen.half_card_height_unit, 0, 0, 0, 0);
                } else {
                    CardUtil.setHeight(eventsCard, 0);
                }
            } else {
                CardUtil.setHeight(eventsCard, 0);
            }
        }
    }

}
