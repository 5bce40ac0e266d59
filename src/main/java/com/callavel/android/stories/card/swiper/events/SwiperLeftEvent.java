/*
 * Empty marker event; SwiperListLayout.swipeLeft moves the pager back one page.
 */
package com.callavel.android.stories.card.swiper.events;

public class SwiperLeftEvent {
}
