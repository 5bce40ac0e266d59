/*
 * Feeds the cards of one Story into a RecyclerView by mapping each card to an integer view type
 * and handing view creation, binding and per-item state saving to delegates keyed by that type.
 * The constructor fills an AdapterDelegatesManager with one delegate per card type value. The base
 * class asks this adapter for counts and types, and each call here resolves the type again through
 * the manager and forwards to the matching delegate. The story is the only data source and may be
 * null, in which case the body is empty. The owning RecyclerView's window attach and detach must
 * be forwarded through attachDelegates and detachDelegates.
 */
package com.callavel.android.stories.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.cards.StandardCardAdapterDelegate;
import com.callavel.android.reusablecomponents.recyclerview.AdapterDelegatesManager;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewAdapterBase;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewWrapper;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.card.nextdiary.NextDiaryAdapterDelegate;
import com.callavel.android.stories.card.accommodation.action.AccActionAdapterDelegate;
import com.callavel.android.stories.card.accommodation.bookinginfo.BookingInfoAdapterDelegate;
import com.callavel.android.stories.card.accommodation.header.AccHeaderAdapterDelegate;
import com.callavel.android.stories.card.accommodation.myaccommodation.MyAccommodationAdapterDelegate;
import com.callavel.android.stories.card.accommodation.news.AccNewsAdapterDelegate;
import com.callavel.android.stories.card.copyrightcard.CopyrightCardAdapterDelegate;
import com.callavel.android.stories.card.dashboardheader.DashboardHeaderAdapterDelegate;
import com.callavel.android.stories.card.dashboardheader.DashboardPurchasesCardDelegate;
import com.callavel.android.stories.card.dashcomm.CommunicationConfigAdapterDelegate;
import com.callavel.android.stories.card.dashteasersmall.DashTeaserSmallAdapterDelegate;
import com.callavel.android.stories.card.dashwaterreport.DashWaterReportAdapterDelegate;
import com.callavel.android.stories.card.events.EventsCardAdapterDelegate;
import com.callavel.android.stories.card.gallery.StoryGalleryAdapterDelegate;
import com.callavel.android.stories.card.listitemtext.StoryListItemTextAdapterDelegate;
import com.callavel.android.stories.card.map.MapCardAdapterDelegate;
import com.callavel.android.stories.card.personalcontent.PersonalContentCardAdapterDelegate;
import com.callavel.android.stories.card.snowreport.SnowReportAdapterDelegate;
import com.callavel.android.stories.card.storycontact.StoryContactAdapterDelegate;
import com.callavel.android.stories.card.storycontentheader.StoryContentHeaderAdapterDelegate;
import com.callavel.android.stories.card.storyheader.StoryHeaderAdapterDelegate;
import com.callavel.android.stories.card.storyhikingelevation.StoryHikingElevationAdapterDelegate;
import com.callavel.android.stories.card.storylink.StoryLinkAdapterDelegate;
import com.callavel.android.stories.card.storylistheaderu.StoryListHeaderUAdapterDelegate;
import com.callavel.android.stories.card.storyminitable.StoryMiniTableAdapterDelegate;
import com.callavel.android.stories.card.storymorecard.StoryMoreCardAdapterDelegate;
import com.callavel.android.stories.card.storyopeningtimes.StoryOpeningTimesAdapterDelegate;
import com.callavel.android.stories.card.storypurchase.StoryPurchaseAdapterDelegate;
import com.callavel.android.stories.card.storyspacer.StorySpacerAdapterDelegate;
import com.callavel.android.stories.card.storysubtitle.StorySubtitleAdapterDelegate;
import com.callavel.android.stories.card.storytablecard.StoryTableCardAdapterDelegate;
import com.callavel.android.stories.card.storytablerow.StoryTableRowAdapterDelegate;
import com.callavel.android.stories.card.storytext.StoryTextAdapterDelegate;
import com.callavel.android.stories.card.storytitle.StoryTitleAdapterDelegate;
import com.callavel.android.stories.card.storytourandpoimap.StoryHikingMapAdapterDelegate;
import com.callavel.android.stories.card.storytourcard.StoryTourAdapterDelegate;
import com.callavel.android.stories.card.storywaterreport.StoryWaterReportAdapterDelegate;
import com.callavel.android.stories.card.storywaterreportdetail.StoryDetailWaterReportAdapterDelegate;
import com.callavel.android.stories.card.swiper.list.SwiperListAdapterDelegate;
import com.callavel.android.stories.card.webview.DashWebviewCardAdapterDelegate;
import com.callavel.android.stories.card.webview.WebviewCardAdapterDelegate;
import com.callavel.android.stories.model.Story;
import com.callavel.android.weather.hourly.HourlyWeatherAdapterDelegate;
import com.callavel.android.weather.story.StoryWeatherAdapterDelegate;

public class AbstractStoryAdapter extends RecyclerViewAdapterBase<Object, View> {
    /**
     * Passed to every delegate at registration, so it must be assigned before registerDelegates
     * runs.
     */
    Context context;

    /**
     * Maps view type values to delegates; filled once by registerDelegates and consulted by every
     * create, bind, save and restore call below.
     */
    private AdapterDelegatesManager delegatesManager = new AdapterDelegatesManager<>();
    /**
     * The story whose cards form the body rows; null until setStory is called with one.
     */
    private Story story;

    /**
     * The context is stored first because registerDelegates hands it to each delegate it builds;
     * swapping the two steps would give every delegate a null context.
     */
    public AbstractStoryAdapter(Context context) {
        super();

        this.context = context;

        registerDelegates();
    }

    @Override
    public int getBodyItemCount() {
        // A missing story or card list counts as zero rows, e.g. a story with 12 cards gives 12
        // rows and a null story gives 0.
        if (story != null && story.getCards() != null) return story.getCards().size();

        return 0;
    }

    @Override
    public int getBodyItemViewType(int position) {
        // Reads the card list with no null checks, so it relies on a story being set and on
        // position being below getBodyItemCount.
        Card card = story.getCards().get(position);

        // The card's CardTypeEnum value is the view type, the same value each delegate was
        // registered with in registerDelegates.
        return card.getType().getValue();
    }

    @Override
    public void bindItem(RecyclerViewWrapper<View> viewHolder, int position) {
        // The view type is resolved from the story and position through the manager rather than
        // read from the holder; the delegate then binds into the plain View held by the wrapper.
        delegatesManager.onBindViewHolder(story, position, delegatesManager.getItemViewType(story, position), viewHolder.getView());
    }

    @Override
    protected View onCreateItemView(ViewGroup parentView, int viewType) {
        // The delegate registered for viewType builds the item view.
        return delegatesManager.onCreateViewHolder(parentView, viewType);
    }

    @Override
    public void onItemBound(RecyclerViewWrapper<View> viewHolder) {
        super.onItemBound(viewHolder);
    }

    @Override
    protected void saveItemState(Bundle out, View viewHolder, int position) {
        // Save and restore both recompute the type from the current story, so the story must hold
        // the same card type at this position when restoring as when saving, or the state is
        // handed to a different delegate.
        int itemViewType = delegatesManager.getItemViewType(story, position);
        delegatesManager.saveViewState(out, viewHolder, position, itemViewType);
    }

    @Override
    protected void restoreItemState(Bundle in, View viewHolder, int position) {
        int itemViewType = delegatesManager.getItemViewType(story, position);
        delegatesManager.restoreViewState(in, viewHolder, position, itemViewType);
    }

    @Override
    protected boolean shouldSaveState(int position) {
        // Without a story there are no cards, so no position is saved.
        if (story == null) return false;

        final int itemViewType = delegatesManager.getItemViewType(story, position);
        // The answer depends on the card type at this position, so positions are filtered by the
        // delegate registered for their type.
        return delegatesManager.isForViewType(itemViewType, position);
    }

    /**
     * Each delegate is given the CardTypeEnum value it answers for, so one class can serve several
     * types: SnowReportAdapterDelegate for dashSnowReport and snowReport,
     * StoryHikingMapAdapterDelegate for storyHikingMap and storyMap, and
     * StandardCardAdapterDelegate for five types. Called from the constructor; each further call
     * runs every addDelegate again.
     */
    public void registerDelegates() {
        delegatesManager.addDelegate(new DashboardHeaderAdapterDelegate(CardTypeEnum.dashHeader.getValue(), context));
        delegatesManager.addDelegate(new MapCardAdapterDelegate(CardTypeEnum.dashMap.getValue(), context));
        // The dashboard weather card is styled with WeatherStyle, while the story weather card
        // further down uses WeatherStyle_Story.
        delegatesManager.addDelegate(new HourlyWeatherAdapterDelegate(CardTypeEnum.dashWeather.getValue(), context, R.style.WeatherStyle));
        delegatesManager.addDelegate(new SwiperListAdapterDelegate(CardTypeEnum.dashSwiper.getValue(), context));
        delegatesManager.addDelegate(new MyAccommodationAdapterDelegate(CardTypeEnum.dashAccommodation.getValue(), context));
        delegatesManager.addDelegate(new EventsCardAdapterDelegate(CardTypeEnum.dashEvents.getValue(), context));
        delegatesManager.addDelegate(new PersonalContentCardAdapterDelegate(CardTypeEnum.dashPersonalContent.getValue(), context));
        delegatesManager.addDelegate(new DashWaterReportAdapterDelegate(CardTypeEnum.dashWaterReport.getValue(), context));
        delegatesManager.addDelegate(new DashTeaserSmallAdapterDelegate(CardTypeEnum.dashTeaserSmall.getValue(), context));
        delegatesManager.addDelegate(new WebviewCardAdapterDelegate(CardTypeEnum.storyWebview.getValue(), context));
        delegatesManager.addDelegate(new DashWebviewCardAdapterDelegate(CardTypeEnum.dashWebview.getValue(), context));
        delegatesManager.addDelegate(new SnowReportAdapterDelegate(CardTypeEnum.dashSnowReport.getValue(), context));
        delegatesManager.addDelegate(new NextDiaryAdapterDelegate(CardTypeEnum.nextDiary.getValue(), context));
        // The older snowReport, events and myHotel types render with the same delegates.
        delegatesManager.addDelegate(new SnowReportAdapterDelegate(CardTypeEnum.snowReport.getValue(), context));
        delegatesManager.addDelegate(new EventsCardAdapterDelegate(CardTypeEnum.events.getValue(), context));
        delegatesManager.addDelegate(new MyAccommodationAdapterDelegate(CardTypeEnum.myHotel.getValue(), context));

        //Water Report Story Card
        delegatesManager.addDelegate(new StoryWaterReportAdapterDelegate(CardTypeEnum.storyWaterReport.getValue(), context));
        delegatesManager.addDelegate(new StoryDetailWaterReportAdapterDelegate(CardTypeEnum.storyWaterReportDetail.getValue(), context));

        delegatesManager.addDelegate(new StoryHeaderAdapterDelegate(CardTypeEnum.storyHeader.getValue(), context));
        delegatesManager.addDelegate(new StoryTitleAdapterDelegate(CardTypeEnum.storyTitle.getValue(), context));
        delegatesManager.addDelegate(new StorySubtitleAdapterDelegate(CardTypeEnum.storySubtitle.getValue(), context));
        delegatesManager.addDelegate(new StoryTextAdapterDelegate(CardTypeEnum.storyText.getValue(), context));
        delegatesManager.addDelegate(new StoryContentHeaderAdapterDelegate(CardTypeEnum.storyContentHeader.getValue(), context));
        delegatesManager.addDelegate(new StoryHikingMapAdapterDelegate(CardTypeEnum.storyHikingMap.getValue(), context));
        delegatesManager.addDelegate(new StoryHikingMapAdapterDelegate(CardTypeEnum.storyMap.getValue(), context));
        delegatesManager.addDelegate(new StoryHikingElevationAdapterDelegate(CardTypeEnum.storyHikingElevationProfile.getValue(), context));
        delegatesManager.addDelegate(new StoryWeatherAdapterDelegate(CardTypeEnum.storyWeather.getValue(), context, R.style.WeatherStyle_Story));
        delegatesManager.addDelegate(new StoryGalleryAdapterDelegate(CardTypeEnum.storyGallery.getValue(), context));
        delegatesManager.addDelegate(new StoryTourAdapterDelegate(CardTypeEnum.storyTour.getValue(), context));
        delegatesManager.addDelegate(new StoryListItemTextAdapterDelegate(CardTypeEnum.storyListItemText.getValue(), context));
        delegatesManager.addDelegate(new StoryContactAdapterDelegate(CardTypeEnum.storyContact.getValue(), context));
        delegatesManager.addDelegate(new StoryOpeningTimesAdapterDelegate(CardTypeEnum.storyOpeningTimes.getValue(), context));
        delegatesManager.addDelegate(new StoryLinkAdapterDelegate(CardTypeEnum.storyLink.getValue(), context));
        delegatesManager.addDelegate(new StoryMiniTableAdapterDelegate(CardTypeEnum.storyMiniTable.getValue(), context));
        delegatesManager.addDelegate(new StoryListHeaderUAdapterDelegate(CardTypeEnum.storyListHeaderU.getValue(), context));
        delegatesManager.addDelegate(new StoryTableRowAdapterDelegate(CardTypeEnum.storyTableRow.getValue(), context));
        delegatesManager.addDelegate(new StoryMoreCardAdapterDelegate(CardTypeEnum.storyMoreCard.getValue(), context));
        delegatesManager.addDelegate(new StoryTableCardAdapterDelegate(CardTypeEnum.storyTables.getValue(), context));
        delegatesManager.addDelegate(new StorySpacerAdapterDelegate(CardTypeEnum.storySpacer.getValue(), context));
        delegatesManager.addDelegate(new CopyrightCardAdapterDelegate(CardTypeEnum.storyCopyright.getValue(), context));

        delegatesManager.addDelegate(new AccHeaderAdapterDelegate(CardTypeEnum.accommodationHeader.getValue(), context));
        delegatesManager.addDelegate(new BookingInfoAdapterDelegate(CardTypeEnum.bookingInfo.getValue(), context));
        delegatesManager.addDelegate(new AccActionAdapterDelegate(CardTypeEnum.accommodationAction.getValue(), context));
        delegatesManager.addDelegate(new AccNewsAdapterDelegate(CardTypeEnum.accommodationNews.getValue(), context));
        // These five card types share StandardCardAdapterDelegate and differ only in the type
        // value each instance is registered under.
        delegatesManager.addDelegate(new StandardCardAdapterDelegate(CardTypeEnum.aboutAccommodation.getValue(), context));
        delegatesManager.addDelegate(new StandardCardAdapterDelegate(CardTypeEnum.azInfo.getValue(), context));
        delegatesManager.addDelegate(new StandardCardAdapterDelegate(CardTypeEnum.restaurant.getValue(), context));
        delegatesManager.addDelegate(new StandardCardAdapterDelegate(CardTypeEnum.wellness.getValue(), context));
        delegatesManager.addDelegate(new StandardCardAdapterDelegate(CardTypeEnum.guestEvents.getValue(), context));

        //Purchase Cards
        delegatesManager.addDelegate(new DashboardPurchasesCardDelegate(context));
        // The purchase delegates, like the communication delegate below, are built with only the
        // context and no CardTypeEnum value, unlike every delegate above.
        delegatesManager.addDelegate(new StoryPurchaseAdapterDelegate(context));
        //Communication Config
        delegatesManager.addDelegate(new CommunicationConfigAdapterDelegate(context));
    }

    //attachDelegates and detachDelegates for the Recycleview
    public void attachDelegates(RecyclerView recyclerView) {
        // Lets the delegates see this RecyclerView once it is attached to a window; paired with
        // detachDelegates, both called from the fragment's attach-state listener.
        delegatesManager.onAttachedToRecyclerView(recyclerView);
    }

    public void detachDelegates(RecyclerView recyclerView) {
        delegatesManager.onDetachedFromRecyclerView(recyclerView);
    }

    public void setStory(Story story) {
        // Every later count, type, bind and save call reads the new story. setMode(4) is applied
        // only for a non-null story, so passing null leaves the mode as it was while the body
        // count drops to 0.
        this.story = story;

        if(story != null)
        {
            setMode(4);
        }
    }

    /**
     * With a purchase card, the empty and fail rows offer the briefcase button to the purchases.
     */
    public void setPurchaseCardAvailable(boolean purchaseCardAvailable) {
        setBriefcaseEnabled(purchaseCardAvailable);
    }
}
