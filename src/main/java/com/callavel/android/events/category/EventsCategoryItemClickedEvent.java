/*
 * Carries a tapped row's title to the fragment, which toggles that title in its selection.
 */
package com.callavel.android.events.category;

public class EventsCategoryItemClickedEvent {

    private String title;

    public EventsCategoryItemClickedEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
