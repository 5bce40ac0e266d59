/*
 * Empty marker event; SwiperListLayout.hateStory handles it for the current story.
 */
package com.callavel.android.stories.card.swiper.events;

public class SwiperHateButtonEvent {
}
