/*
 * Rewrites a Story's card list before display in separate passes. filterCards keeps only allowed
 * cards and can reorder them; mergeTextCards joins runs of text cards and puts a header before
 * weather cards; removeEmptyLinks and removeEmptyTitles drop link cards without an image and title
 * cards without a value; assignMiniTables swaps in mini-table data matched by area id. Each pass
 * returns the same story, so passes can be chained, and every pass except assignMiniTables builds
 * a new list, stores it with setCards and does nothing when the card list is null. The class is an
 * application-wide singleton whose UserService is used by filterCards.
 */
package com.callavel.android.stories.service;

import android.content.Context;
import android.text.TextUtils;

import com.callavel.android.R;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.CJsonCard;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.card.storycontentheader.StoryContentHeaderModel;
import com.callavel.android.stories.card.storyminitable.StoryMiniTableModel;
import com.callavel.android.stories.model.MiniStory;
import com.callavel.android.stories.model.Story;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class StoryCardCleaner {

    /**
     * Whitelist for filterCards. Any card whose type is not listed here is dropped; every type
     * listed has a delegate in AbstractStoryAdapter.
     */
    List<CardTypeEnum> allowedCardTypes = Arrays.asList(
            CardTypeEnum.nextDiary, // NEXTDIARY
            CardTypeEnum.myHotel, // MYHOTEL
            CardTypeEnum.events, // EVENTS
            CardTypeEnum.dashHeader, // dashHeader
            CardTypeEnum.dashPersonalContent, // dashPersonalContent
            CardTypeEnum.dashSwiper, // dashSwiper
            CardTypeEnum.dashMap, // dashMap
            CardTypeEnum.dashWeather, // dashWeather
            CardTypeEnum.dashCommunicationConfig, // dashCommunicationConfig
            CardTypeEnum.dashEvents, // dashEvents
            CardTypeEnum.dashSnowReport, // dashSnowReport
            CardTypeEnum.dashAccommodation, // dashAccommodation
            CardTypeEnum.dashWaterReport, // dashWaterReport
            CardTypeEnum.dashTeaserSmall, // dashTeaserSmall
            CardTypeEnum.dashWebview, // dashWebview
            CardTypeEnum.storyContentHeader, // storyContentHeader
            CardTypeEnum.storyHeader, // storyHeader
            CardTypeEnum.storyTitle,  // storyTitle
            CardTypeEnum.storySubtitle,  //storySubtitle
            CardTypeEnum.storyText, // storyText
            CardTypeEnum.storyHikingMap, // storyHikingMap
            CardTypeEnum.storyMap, // storyMap
            CardTypeEnum.storyHikingElevationProfile, // storyHikingElevationProfile
            CardTypeEnum.storyWeather, // storyWeather
            CardTypeEnum.storyGallery, // storyGallery
            CardTypeEnum.storyTour, // storyTour
            CardTypeEnum.storyListItemText, // storyListItemText
            CardTypeEnum.storyContact, //storyContact
            CardTypeEnum.storyOpeningTimes, // storyOpeningTimes
            CardTypeEnum.storyLink, // storyLink
            CardTypeEnum.storyMiniTable, // storyMiniTable
            CardTypeEnum.storyListHeaderU, // storyListHeaderU
            CardTypeEnum.storyTableRow, // storyTableRow
            CardTypeEnum.storyMoreCard, // storyMoreCard
            CardTypeEnum.snowReport, // snowReport
            CardTypeEnum.storyTables, // storyTables
            CardTypeEnum.storyWaterReport, // storyWaterReport
            CardTypeEnum.storyWaterReportDetail, // storyWaterReportDetail
            CardTypeEnum.storyCopyright, // storyCopyright
            CardTypeEnum.storyWebview, // storyWebview
            CardTypeEnum.storySpacer, // storySpacer
            CardTypeEnum.accommodationAction,
            CardTypeEnum.accommodationHeader,
            CardTypeEnum.bookingInfo,
            CardTypeEnum.accommodationNews,
            CardTypeEnum.aboutAccommodation,
            CardTypeEnum.azInfo,
            CardTypeEnum.wellness,
            CardTypeEnum.guestEvents,
            CardTypeEnum.restaurant
    );

    /**
     * Set by the generated subclass's init_, so it is null on an instance not built through
     * getInstance_; filterCards uses it only for dashAccommodation cards.
     */
    @Bean
    UserService userService;

    /**
     * Removes cards that must not be shown, optionally turns dashboard webviews into story webviews
     * and optionally sorts webview and header cards to the top
     * @param story
     */
    public Story filterCards(Story story, boolean allowWebviews, boolean sortCards) {
        // toRemove collects the cards that survive the checks below and becomes the story's new
        // card list.
        ArrayList<Card> toRemove = new ArrayList<>();
        if(story.getCards() != null) {
            for (Card card : story.getCards()) {

                // On Dashboard stories dashMap cards are dropped here, before the whitelist check,
                // which would otherwise keep them.
                if (story.getStoryType() == MiniStory.StoryTypeEnum.Dashboard && card.getType() == CardTypeEnum.dashMap) {
                    continue;
                }

                // Precondition: a dashSwiper card carries a cJson with a dashSwiper section, since
                // both are dereferenced without a null check; a swiper whose story list is null or
                // empty is dropped.
                if (card.getType() == CardTypeEnum.dashSwiper) {
                    List storyList = card.getcJson().getDashSwiper().getStories();
                    if ( storyList == null || storyList.isEmpty()) {
                        // wenn in einem dash swiper keine stories vorhanden sind
                        // soll dieser auch nicht angezeigt werden
                        continue;
                    }
                }

                // null-types sind nicht erlaubt
                if (card.getType() == null || allowedCardTypes.contains(card.getType()) == false) {
                    continue;
                }

                // alle dashWebview -> storyWebview
                if(allowWebviews && card.getType() == CardTypeEnum.dashWebview) {
                    // The type is changed on the input card object itself; storyWebview is also
                    // whitelisted, so the converted card is kept.
                    card.setType(CardTypeEnum.storyWebview);
                }

                // remove acccommodation card is not allowed
                if (card.getType() == CardTypeEnum.dashAccommodation && !userService.hasAccommodation()) {
                    // Accommodation dashboard cards are kept only when
                    // userService.hasAccommodation() is true.
                    continue;
                }

                toRemove.add(card);
            }

            // webviews should be oly first story type
            if(sortCards) {
                // Collections.sort is stable, so cards of equal rank keep their order. Example:
                // [text, storyHeader, map, storyWebview] becomes [storyHeader, storyWebview, text,
                // map].
                Collections.sort(toRemove, new Comparator<Card>() {
                    private int sortRank(Card card) {
                        // Types are non-null here because cards with a null type were skipped
                        // above.
                        switch (card.getType()) {
                            case dashWebview:
                                // sortCards is true inside this block, so dashWebview ranks 0
                                // here.
                                return sortCards ? 0 : 1;
                            case storyHeader:
                            case storyWebview:
                                return 0;
                        }

                        return 1; // default everything after webview cards
                    }


                    @Override
                    public int compare(Card o1, Card o2) {
                        // Ranks are only 0 or 1, so the subtraction cannot overflow.
                        return sortRank(o1) - sortRank(o2);
                    }
                });
            }

            story.setCards(toRemove);
        }
        return story;
    }

    /**
     * Merges consecutive text cards into one text card and puts a header before weather cards
     * @param story
     */
    public Story mergeTextCards(Story story, final Context context) {
        // counter is the index of the current card and is used to spot the last card, where a
        // pending merged text card must be flushed.
        int counter = 0;
        Card tmpCard = null;
        ArrayList<Card> toRemove = new ArrayList<>();
        if(story.getCards() != null) {
            for (Card card : story.getCards()) {

                // Cards with a null type match no case and so are left out of the result, while
                // counter still advances.
                if(card.getType() != null)
                    switch (card.getType()) {
                    case storyText:
                        // The first text card of a run carries the merge, and each later one
                        // appends its value after a blank line, changing the input card's model.
                        // Example: consecutive values "A", "B", "C" give one card with
                        // "A\n\nB\n\nC".
                        if(tmpCard == null) {
                            tmpCard = card;
                        } else {
                            String innerHtmlString = tmpCard.getcJson().getStoryText().getValue();
                            innerHtmlString = innerHtmlString+"\n\n"+card.getcJson().getStoryText().getValue();
                            tmpCard.getcJson().getStoryText().setValue(innerHtmlString);
                        }

                        // Wenn wir am ende der liste angekommen sind, dann den storyText auch adden!
                        if(counter == story.getCards().size() - 1) {
                            // Clearing tmpCard after this flush stops the check after the loop
                            // from adding the same card twice.
                            toRemove.add(tmpCard);
                            tmpCard = null;
                        }

                        break;
                    case storyWeather:
                        // a storyContentHeader card is used as header for the weather card

                        Card headerCard = new Card();
                        CJsonCard content = new CJsonCard();

                        // The header type is set on both the cJson content and the card itself;
                        // the header text is the localized weather menu string.
                        content.setCardType(CardTypeEnum.storyContentHeader);
                        StoryContentHeaderModel headerModel = new StoryContentHeaderModel();
                        headerModel.setValue(context.getResources().getString(R.string.menu_weather));
                        content.setStoryContentHeader(headerModel);
                        headerCard.setType(CardTypeEnum.storyContentHeader);
                        headerCard.setcJson(content);

                        // add the previously merged text card
                        if(tmpCard != null) {
                            // Flushing the pending text first keeps it ahead of the weather header
                            // and card in the output.
                            toRemove.add(tmpCard);
                            tmpCard = null;
                        }

                        // add header
                        toRemove.add(headerCard);

                        // add weather card
                        toRemove.add(card);
                        break;
                    default: {
                        if(tmpCard != null) {
                            toRemove.add(tmpCard);
                            tmpCard = null;
                        }

                        toRemove.add(card);
                    }
                }
                counter++;
            }
            // Catches a text run the loop did not flush, for example when the last card has a null
            // type.
            if(tmpCard != null) {
                toRemove.add(tmpCard);
            }
            story.setCards(toRemove);
        }
        return story;
    }

    /**
     * Keeps every non-link card and keeps a storyLink card only when its image is non-empty;
     * TextUtils.isEmpty treats null as empty, so a link with no image is dropped. Link cards need
     * a non-null cJson and storyLink section.
     */
    public Story removeEmptyLinks(Story story) {
        ArrayList<Card> toRemove = new ArrayList<>();
        if(story.getCards() != null) {
            for (Card card : story.getCards()) {
                if(card.getType() != null && card.getType().equals(CardTypeEnum.storyLink)) {
                    if(!TextUtils.isEmpty(card.getcJson().getStoryLink().getImage())) {
                        toRemove.add(card);
                    }
                } else {
                    toRemove.add(card);
                }
            }
            story.setCards(toRemove);
        }
        return story;
    }

    /**
     * Same filter as removeEmptyLinks, applied to storyTitle cards: a title whose value is null or
     * empty is dropped.
     */
    public Story removeEmptyTitles(Story story) {
        ArrayList<Card> toRemove = new ArrayList<>();
        if(story.getCards() != null) {
            for (Card card : story.getCards()) {
                if(card.getType() != null && card.getType().equals(CardTypeEnum.storyTitle)) {
                    if(!TextUtils.isEmpty(card.getcJson().getStoryTitle().getValue())) {
                        toRemove.add(card);
                    }
                } else {
                    toRemove.add(card);
                }
            }
            story.setCards(toRemove);
        }
        return story;
    }

    /**
     * Gives each storyMiniTable card the first model in miniTables with the same area id, searched
     * in list order; cards with an empty area id or no match keep their model. This pass changes
     * the existing list in place and needs getCards(), miniTables and every model's area id to be
     * non-null.
     */
    public Story assignMiniTables(Story story, List<StoryMiniTableModel> miniTables) {
        int counter = 0;
        for (Card card : story.getCards()) {
            if(card.getType() == CardTypeEnum.storyMiniTable) {
                String areaId = card.getcJson().getStoryMiniTable().getContextAttributes().getAreaId();
                if(!TextUtils.isEmpty(areaId)) {
                    for(StoryMiniTableModel mini: miniTables) {
                        if(mini.getContextAttributes().getAreaId().equals(areaId)) {
                            // counter tracks the loop card's index, so this is the same card;
                            // replacing its model leaves the list structure unchanged and the
                            // iteration unaffected.
                            story.getCards().get(counter).getcJson().setStoryMiniTable(mini);
                            break;
                        }
                    }
                }
            }
            counter++;
        }
        return story;
    }
}
