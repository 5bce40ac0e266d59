/*
 * Empty marker event; SwiperListLayout.openStory opens the currently shown story.
 */
package com.callavel.android.stories.card.swiper.events;

public class SwiperOpenStoryEvent {
}
