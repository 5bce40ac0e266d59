/*
 * Holds one AccNewsItemModel as an event; the item is fixed at construction and can only be read.
 */
package com.callavel.android.stories.card.accommodation.news.event;

import com.callavel.android.stories.card.accommodation.news.item.AccNewsItemModel;

public class AccNewsChooseEvent {

    private AccNewsItemModel item;

    public AccNewsChooseEvent(AccNewsItemModel item) {
        this.item = item;
    }

    public AccNewsItemModel getItem() {
        return item;
    }

}
