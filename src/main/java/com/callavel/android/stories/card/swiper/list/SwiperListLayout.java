package com.callavel.android.stories.card.swiper.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.callavel.android.R;
import com.callavel.android.maplist.MapListWrapper_;
import com.callavel.android.rest.volley.VolleyRequests;
import com.callavel.android.servicelayer.diary.DiaryService;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.servicelayer.tracking.MixPanelTrackingProperties;
import com.callavel.android.servicelayer.tracking.MixPanelViewEnum;
import com.callavel.android.servicelayer.user.UserService;
import com.callavel.android.stories.card.horstdashboard.HorstDashboardSwiper;
import com.callavel.android.stories.card.swiper.events.SwiperHateButtonEvent;
import com.callavel.android.stories.card.swiper.events.SwiperLeftEvent;
import com.callavel.android.stories.card.swiper.events.SwiperLikeButtonEvent;
import com.callavel.android.stories.card.swiper.events.SwiperOpenStoryEvent;
import com.callavel.android.stories.card.swiper.events.SwiperRightEvent;
import com.callavel.android.stories.card.swiper.model.SwiperWsPostModel;
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_;
import com.callavel.android.stories.model.Story;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * layout of the swiper card, responsible for the interaction with the viewpager and all swipe actions
 */
@EViewGroup(R.layout.swiper_layout)
public class SwiperListLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final String TAG = SwiperListLayout.class.getSimpleName();
    @ViewById(R.id.swiper_viewpager)
    ViewPager viewPager;
    @Bean
    VolleyRequests volleyRequests;
    @Bean
    DiaryService diaryService;
    @Bean
    MixPanelService mixPanelService;
    @Bean
    UserService userService;
    /**
     * Kept from the constructor for strings, toasts and starting activities.
     */
    Context context;
    /* last reported scroll state of the viewpager */
    int scrollState;
    /* stories shown in the viewpager */
    ArrayList<Story> stories = new ArrayList<>();

    // position of the currently shown story
    int storyPosition = 0;

    public SwiperListLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * storyPosition must be a valid index into stories; with an empty list the first get throws
     * IndexOutOfBoundsException.
     */
    private void sendSwipeAction(boolean liked) {
        String to = stories.get(storyPosition).getStoryId();
        String title = stories.get(storyPosition).getTitle();
        String from = this.userService.getUser().getUuid();
        if (liked) {
            String message = title + " " + this.context.getString(R.string.story_fav_confirm);
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
            // A like always saves the story and shows the confirmation.
            this.diaryService.saveStory((Story) this.stories.get(this.storyPosition));
        } else {
            // we show only the message, when the story is already in the diary
            if (diaryService.findByStoryId(to) != null) {
                String message = title + " " + this.context.getString(R.string.story_fav_confirm_delete);
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
                this.diaryService.removeEntryByStoryId(stories.get(storyPosition).getStoryId());
            }
        }
        // The swipe is sent in both cases, whether or not the diary changed, with the current
        // user's uuid as sender.
        volleyRequests.insertSwipe(new SwiperWsPostModel(to, from, liked, "HTG"));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the latest state is kept in the field.
        int previousState = this.scrollState;
        this.scrollState = state;
    }

    public void bindSwiper(Story story, HorstDashboardSwiper dashSwiper) {
        // fill the viewpager with the stories of the swiper and hide the card when there are none
        stories = new ArrayList<>();
        // A new list is built instead of clearing the old one, so the previous adapter keeps its
        // own list untouched.
        stories.addAll(dashSwiper.getStories());
        viewPager.setAdapter(new SwiperPagerAdapter(getContext(), stories, storyPosition));
        viewPager.addOnPageChangeListener(this);
        // An empty swiper hides the whole card; GONE also frees its space in the list.
        if (stories.isEmpty()) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    // keep track of current position in item to restore it if view is restored
    @Override
    public void onPageSelected(int position) {
        this.storyPosition = position;
    }

    /**
     * restore the viewpager current position from the bundle
     */
    void restoreState(Bundle savedInstance) {
        // getInt returns 0 when the key is missing, so a bundle without "storyPos" gives the first
        // story. The key must match saveState.
        storyPosition = savedInstance.getInt("storyPos");
    }

    /**
     * store the viewpager current position in the bundle
     */
    void saveState(Bundle restoreState) {
        // The key must match the one read in restoreState.
        restoreState.putInt("storyPos", storyPosition);
    }

    // open the map list
    @Click
    void openMapList() {
        MapListWrapper_.createIntentBuilder(this.context).start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /*
    the swiper buttons post their events on the event bus, they are applied to the story
    at the current position of the viewpager
     */

    @Subscribe
    public void hateStory(SwiperHateButtonEvent ev) {
        HashMap<String, String> mixPanelData = new HashMap<>();
        // storyPosition follows the page the viewpager reports, so tracking and the swipe action
        // use the story on screen.
        mixPanelData.put(MixPanelTrackingProperties.PARAM_STORY_ID, stories.get(storyPosition).getStoryId());
        mixPanelData.put(MixPanelTrackingProperties.PARAM_SUBVIEW, MixPanelViewEnum.nextBtn.toString());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashSwiperCard, mixPanelData);
        // Tracking and the swipe action both read storyPosition before the page moves.
        sendSwipeAction(false);
        if (viewPager.getCurrentItem() < stories.size()) {
            // animate to the next page
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }

    }

    @Subscribe
    public void likeStory(SwiperLikeButtonEvent ev) {
        HashMap<String, String> mixPanelData = new HashMap<>();
        mixPanelData.put(MixPanelTrackingProperties.PARAM_STORY_ID, stories.get(storyPosition).getStoryId());
        mixPanelData.put(MixPanelTrackingProperties.PARAM_SUBVIEW, MixPanelViewEnum.likeBtn.toString());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashSwiperCard, mixPanelData);
        sendSwipeAction(true);
        if (viewPager.getCurrentItem() < stories.size()) {
            // animate to the next page
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each register has its unregister in onDetachedFromWindow, so button events reach only
        // attached layouts and a detached layout is not kept registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // open the story from the swiper card and only the story, which is now shown
    @Subscribe
    public void openStory(SwiperOpenStoryEvent ev) {
        HashMap<String, String> mixPanelData = new HashMap<>();
        mixPanelData.put(MixPanelTrackingProperties.PARAM_STORY_ID, stories.get(storyPosition).getStoryId());
        mixPanelService.trackEvent(MixPanelEventEnum.tap, MixPanelSourceTypeEnum.dashboard, MixPanelViewEnum.dashSwiperCard, mixPanelData);
        // Opens the details by story id of the story at the current position.
        StoryDetailsActivity_.intent(context).storyId(stories.get(storyPosition).getStoryId()).start();
    }

    @Subscribe
    public void swipeLeft(SwiperLeftEvent ev) {
        // Does not move back from the first page.
        if (viewPager.getCurrentItem() > 0) {
            // animate to the previous page
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }

    }

    @Subscribe
    public void swipeRight(SwiperRightEvent ev) {
        if (viewPager.getCurrentItem() < stories.size()) {
            // animate to the next page
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }
}
