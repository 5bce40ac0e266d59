/*
 * Empty marker event; SwiperListLayout.likeStory likes and saves the current story.
 */
package com.callavel.android.stories.card.swiper.events;

public class SwiperLikeButtonEvent {
}
