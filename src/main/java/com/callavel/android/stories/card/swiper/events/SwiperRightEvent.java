/*
 * Empty marker event; SwiperListLayout.swipeRight advances the pager one page.
 */
package com.callavel.android.stories.card.swiper.events;

public class SwiperRightEvent {
}
