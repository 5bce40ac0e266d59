package de.rendavia.mobileshop.ticketmanager.view;

/**
 * A ticket view that is redrawn periodically (refresh) or holds sensors or timers to free
 * (release). Both do nothing unless a view needs them.
 */
public interface Refreshable {

    default void refresh() {
    }

    default void release() {
    }
}
