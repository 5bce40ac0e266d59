/*
 * Event verbs whose uppercase text forms the first segment of every tracked event name.
 */
package com.callavel.android.servicelayer.tracking;

public enum MixPanelEventEnum {
    start("START"),
    stop("STOP"),
    tap("TAP"),
    config("CONFIG"),
    share("SHARE"),
    swipeLeft("SWIPE_LEFT"),
    swipeRight("SWIPE_RIGHT"),
    success("SUCCESS"),
    fail("FAIL"),
    cancel("CANCEL")

    ;

    private final String text;

    private MixPanelEventEnum(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // trackEvent relies on this text, so swipeLeft yields "SWIPE_LEFT", not the constant name.
        return text;
    }
}
