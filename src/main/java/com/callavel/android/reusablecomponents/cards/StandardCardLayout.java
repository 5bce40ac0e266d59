/*
 * Renders one accommodation story card as an icon glyph and a caption, sizes it by whether its
 * payload has content, and opens a detail screen when tapped. bind stores the story and model,
 * fills both text views and then calls updateCardHeight. The click handler later reads the same
 * two fields, so bind must run before any click. The generated subclass StandardCardLayout_
 * injects the views and routes ripple clicks to onCardClick. In each of the three switches, the
 * card type read from the model's JSON card picks the branch.
 */
package com.callavel.android.reusablecomponents.cards;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.card.accommodation.about.AboutAccommodationActivity_;
import com.callavel.android.stories.card.accommodation.azinfo.AccAzInfoActivity_;
import com.callavel.android.stories.card.accommodation.guestevents.GuestEventsActivity_;
import com.callavel.android.stories.card.accommodation.restaurantlink.RestaurantLinkModel;
import com.callavel.android.stories.card.accommodation.wellness.WellnessActivity_;
import com.callavel.android.stories.card.storycontact.StoryContactModel;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.CardUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;

/**
 * The generated subclass inflates the layout named here into this view.
 */
@EViewGroup(R.layout.story_standard_card)
public class StandardCardLayout extends RelativeLayout {

    /* UI - BEGIN */

    @ViewById
    RelativeLayout relativeLayout;

    /**
     * The generated subclass attaches the click listener that calls onCardClick to this view.
     */
    @ViewById
    MaterialRippleLayout ripple;

    @ViewById
    FontView fontView;

    @ViewById
    StyledTextView textView;

    /* UI - END */

    /* METHODS - BEGIN */

    // Shows the card only when its content is present, otherwise collapses it to zero height.
    private void updateCardHeight(){
        final Context context = this.context;
        // lineWidth is resolved to pixels and passed as the only non-zero margin argument in every
        // setHeightAndMargins call below.
        final int lineWidth = context.getResources().getDimensionPixelSize(R.dimen.lineWidth);

        switch (model.getcJsonCard().getCardType()) {
            case azInfo:
                // An azInfo card counts as present only when its sub-model exists and its catalog
                // is non-empty; a null sub-model or an empty catalog collapses the card to height
                // 0.
                if((model.getcJsonCard().getAccommodationAzInfo() != null) && (!CollectionUtils.isEmpty(model.getcJsonCard().getAccommodationAzInfo().getCatalog()))){
                    // height holds the dimension's resource id, not a pixel value. It is passed
                    // with the context rather than resolved here.
                    final int height = R.dimen.one_third_card_height_unit;
                    CardUtil.setHeightAndMargins(context, relativeLayout, height, 0, lineWidth, 0, 0);
                }
                else {
                    CardUtil.setHeight(relativeLayout, 0);
                }

                break;
            case aboutAccommodation:
                // aboutAccommodation is gated on a non-empty title collection rather than a
                // catalog.
                if((model.getcJsonCard().getAccommodationAbout() != null) && (!CollectionUtils.isEmpty(model.getcJsonCard().getAccommodationAbout().getTitle()))){
                    int height = R.dimen.one_third_card_height_unit;
                    CardUtil.setHeightAndMargins(context, relativeLayout, height, 0, lineWidth, 0, 0);
                }
                else {
                    CardUtil.setHeight(relativeLayout, 0);
                }

                break;
            case restaurant:
                // restaurant is gated on a non-empty story id, the same test onCardClick applies
                // before it opens the linked story.
                if((model.getcJsonCard().getRestaurantLink() != null) && (!TextUtils.isEmpty(model.getcJsonCard().getRestaurantLink().getStoryId()))){
                    final int height = R.dimen.one_third_card_height_unit;
                    CardUtil.setHeightAndMargins(context, relativeLayout, height, 0, lineWidth, 0, 0);
                }
                else {
                    CardUtil.setHeight(relativeLayout, 0);
                }

                break;
            case wellness:
                if((model.getcJsonCard().getWellness() != null) && (!CollectionUtils.isEmpty(model.getcJsonCard().getWellness().getCatalog()))){
                    final int height = R.dimen.one_third_card_height_unit;
                    CardUtil.setHeightAndMargins(context, relativeLayout, height, 0, lineWidth, 0, 0);
                }
                else {
                    CardUtil.setHeight(relativeLayout, 0);
                }

                break;
            case guestEvents:
                if((model.getcJsonCard().getGuestEvents() != null) && (!CollectionUtils.isEmpty(model.getcJsonCard().getGuestEvents().getCatalog()))){
                    final int height = R.dimen.one_third_card_height_unit;
                    CardUtil.setHeightAndMargins(context, relativeLayout, height, 0, lineWidth, 0, 0);
                }
                else {
                    CardUtil.setHeight(relativeLayout, 0);
                }

                break;
            case accommodationWizard:
                // accommodationWizard always gets the standard height, with no content check.
                int height = R.dimen.one_third_card_height_unit;
                CardUtil.setHeightAndMargins(context, relativeLayout, height, 0, lineWidth, 0, 0);
                break;
            // Any other card type returns without touching relativeLayout, so the card keeps
            // whatever height it already has.
            default:
                return;
        }
    }

    /* METHODS - END */

    StandardCardModel model;

    /**
     * story is kept so that, at click time, its cards can be searched for a contact phone.
     */
    Story story;

    public StandardCardLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Assigned in the constructor and used for strings, dimensions and the activity intents.
     */
    Context context;

    public void bind(Story story, StandardCardModel model){

        this.story = story;
        this.model = model;

        // Card types with no case below, such as accommodationWizard, keep these empty strings and
        // show a blank icon and caption.
        String icon = "";
        String textCaption = "";

        switch (this.model.getcJsonCard().getCardType()) {
            case azInfo:
                icon = context.getString(R.string.SGhamburger);
                textCaption = context.getString(R.string.acc_az_info);
                break;
            case aboutAccommodation:
                icon = context.getString(R.string.SGinfo);
                textCaption = context.getString(R.string.acc_about_accommodation);
                break;
            case restaurant:
                icon = context.getString(R.string.SGeat);
                textCaption = context.getString(R.string.acc_restaurant);
                break;
            case wellness:
                icon = context.getString(R.string.SGwellness);
                textCaption = context.getString(R.string.acc_wellness);
                break;
            case guestEvents:
                icon = context.getString(R.string.SGcalendar);
                textCaption = context.getString(R.string.acc_guest_events);
                break;
        }

        fontView.setText(icon);

        textView.setText(textCaption);

        // This call runs after both fields are set, because updateCardHeight reads model.
        updateCardHeight();
    }

    @Click
    void onCardClick(){
        // Each handled type opens its own activity and passes the matching sub-model. Types with
        // no case do nothing on click.
        switch (model.getcJsonCard().getCardType()) {
            case azInfo:
                AccAzInfoActivity_.intent(context)
                                  .withModel(model.getcJsonCard().getAccommodationAzInfo()).start();
                break;
            case aboutAccommodation:
                AboutAccommodationActivity_.newIntentBuilder(getContext())
                                           .setStory(story)
                                           .setAboutModel(model.getcJsonCard().getAccommodationAbout()).start();
                break;
            case restaurant:
                RestaurantLinkModel restaurantLinkModel = model.getcJsonCard().getRestaurantLink();
                // Navigation happens only when the linked story id is non-empty.
                if (!TextUtils.isEmpty(restaurantLinkModel.getStoryId())) {
                    StoryDetailsActivity_.intent(context).storyId(restaurantLinkModel.getStoryId()).start();
                }
                break;
            case wellness:
                String wellnessPhone = "";

                // Every card is scanned, and the last storyContact card with a non-null contact
                // supplies the phone. For example, the cards [storyContact A, other, storyContact
                // B] give B's phone. If no card matches, the phone stays an empty string.
                for (Card card : this.story.getCards()) {
                    if (card.getType() == CardTypeEnum.storyContact) {
                        StoryContactModel storyContactModel = card.getcJson().getStoryContact();
                        if (storyContactModel != null)
                            wellnessPhone = storyContactModel.getPhone();
                    }
                }

                WellnessActivity_.createIntentBuilder(context)
                                 .wellnessModel(model.getcJsonCard().getWellness())
                                 .phone(wellnessPhone).start();
                break;
            case guestEvents:
                String guestEventsPhone = "";

                // This is the same phone lookup as in the wellness branch: the last matching
                // contact wins, and the default is an empty string.
                for (Card card : this.story.getCards()) {
                    if (card.getType() == CardTypeEnum.storyContact) {
                        StoryContactModel storyContactModel = card.getcJson().getStoryContact();
                        if (storyContactModel != null)
                            guestEventsPhone = storyContactModel.getPhone();
                    }
                }

                GuestEventsActivity_.intentBuilder(context)
                                    .model(model.getcJsonCard().getGuestEvents())
                                    .phone(guestEventsPhone).start();
                break;
        }
    }

}
