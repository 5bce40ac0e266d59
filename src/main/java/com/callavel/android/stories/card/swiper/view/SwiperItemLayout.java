/*
 * Shows one story as a swiper page. bind fills in the image and title, decides whether the book
 * button appears, shows a one-time help hint on the first page, and hides the left or right
 * navigation button at the ends of the list. Clicks are turned into EventBus events created
 * without arguments, so receivers must learn which page was clicked some other way, such as the
 * position tag that bind stores. While the view is attached to a window it is registered on the
 * default EventBus, which lets it receive the sticky LocationEvent used for the distance display.
 */
package com.callavel.android.stories.card.swiper.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.servicelayer.dao.User;
import com.callavel.android.servicelayer.location.LocationEvent;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.Card;
import com.callavel.android.stories.card.CardTypeEnum;
import com.callavel.android.stories.card.swiper.events.SwiperHateButtonEvent;
import com.callavel.android.stories.card.swiper.events.SwiperLeftEvent;
import com.callavel.android.stories.card.swiper.events.SwiperLikeButtonEvent;
import com.callavel.android.stories.card.swiper.events.SwiperOpenStoryEvent;
import com.callavel.android.stories.card.swiper.events.SwiperRightEvent;
import com.callavel.android.stories.model.Story;
import com.callavel.android.utils.ImageService;
import com.callavel.android.utils.LocationUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EViewGroup(R.layout.swiper_item_layout)
public class SwiperItemLayout extends RelativeLayout {
    @ViewById(R.id.swiper_item_image_view)
    ImageView imageView;
    @ViewById(R.id.swiper_item_title_text_view)
    TextView titleTextView;
    @ViewById(R.id.swiper_item_icon_font_view)
    FontView iconFontView;
    @ViewById(R.id.swiper_item_distance_text_view)
    TextView distanceTextView;
    @ViewById
    TextView helpTextView;
    @ViewById
    FrameLayout leftLayout;
    @ViewById
    FrameLayout rightLayout;
    @ViewById(R.id.swiper_item_book)
    Button bookButton;
    @ViewById(R.id.nav_left)
    Button leftButton;
    @ViewById(R.id.nav_right)
    Button rightButton;

    @Bean
    ImageService imageService;
    @Bean
    UserService userService;

    private Story story;
    /**
     * Story ids read once from the bookable_stories string array. A story whose id is in this set
     * gets the book button even without a booking card or booking URL.
     */
    private Set<String> bookableStoryIds = new HashSet<>();

    public SwiperItemLayout(Context context) {
        super(context);
        bookableStoryIds.addAll(Arrays.asList(context.getResources().getStringArray(R.array.bookable_stories)));
    }

    @Click(R.id.swiper_item_book)
    void onBookButtonClick() {
        EventBus.getDefault().post(new SwiperOpenStoryEvent());
    }

    @Click(R.id.black_view)
    void onBlackViewClick() {
        EventBus.getDefault().post(new SwiperOpenStoryEvent());
    }

    @Click
    void onHateClick() {
        EventBus.getDefault().post(new SwiperHateButtonEvent());
    }

    @Click(R.id.nav_left)
    void onNavLeftClick() {
        EventBus.getDefault().post(new SwiperLeftEvent());
    }

    @Click(R.id.nav_right)
    void onNavRightClick() {
        EventBus.getDefault().post(new SwiperRightEvent());
    }

    @Click
    void onLikeClick() {
        EventBus.getDefault().post(new SwiperLikeButtonEvent());
    }

    public void bind(Story story, int position, int size) {
        // Stores the page index under tag_pos, so code that holds only the view can find which
        // position it shows.
        setTag(R.id.tag_pos, position);
        this.story = story;

        // A booking card is only looked for when the story has no booking URL of its own
        Card bookingCard = null;
        if (story.getCards() != null && story.getBookingUrl() == null) {
            for (Card card : story.getCards()) {
                if (card != null && CardTypeEnum.bookingAction.equals(card.getType())) {
                    bookingCard = card;
                    break;
                }
            }
        }

        // The book button is shown if any one of three things holds: there is a bookingAction
        // card, the id is in bookableStoryIds, or there is a booking URL. For example, a story
        // with no URL and cards [text, bookingAction] gets VISIBLE. A story with no URL, no such
        // card and an unlisted id gets GONE.
        if (bookingCard == null && !bookableStoryIds.contains(story.getStoryId()) && story.getBookingUrl() == null) {
            bookButton.setVisibility(GONE);
        } else {
            bookButton.setVisibility(VISIBLE);
        }

        // For a story without an id, no image is loaded and the title is set to INVISIBLE, so it
        // is hidden but keeps its space in the layout.
        if (story.getStoryId() != null) {

            if (position == 0) {
                // The hint appears only the first time page 0 is bound for this user. The flag is
                // set and saved immediately, so every later bind of page 0 hides the hint.
                if (!userService.getCurrentUser().getDidSwipe()) {
                    helpTextView.setVisibility(View.VISIBLE);
                    // Remember that the user has seen the swiper
                    User user = userService.getCurrentUser();
                    user.setDidSwipe(true);
                    userService.saveUser(user);
                } else {
                    helpTextView.setVisibility(View.GONE);
                }
            }
            String imgUrl = story.getImgUrl();
            imageService.displayDefault(imageView, imgUrl, ImageService.IMAGE_SUFFIX.s);
            titleTextView.setText(story.getTitle());
            titleTextView.setVisibility(View.VISIBLE);
            iconFontView.setVisibility(View.GONE);
            distanceTextView.setVisibility(View.GONE);
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
            iconFontView.setVisibility(View.GONE);
            distanceTextView.setVisibility(View.GONE);
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        }
        // The left button is hidden on the first page and the right button on the last page. With
        // size 1, position 0 is both the first and the last page, so both buttons are hidden.
        if (position == 0) {
            leftButton.setVisibility(GONE);
        } else {
            leftButton.setVisibility(VISIBLE);
        }

        if (position == size - 1) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Because the subscription is sticky, registering delivers the last posted LocationEvent at
     * once. A newly attached page can therefore show a distance without waiting for a new
     * location. The null check covers the case where the event arrives before bind has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveLocation(LocationEvent event) {
        if (story != null) LocationUtil.showDistance(story, event.location, distanceTextView, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window so that a page no longer attached stops receiving
        // location events. register and unregister must stay paired; otherwise EventBus keeps a
        // reference to the view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
