package com.callavel.android.servicelayer.busevent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

/**
 * Installs the app's default EventBus. It must run before anything calls EventBus.getDefault(),
 * which is why CallavelApp_ builds it first.
 */
@EBean(scope = EBean.Scope.Singleton)
public class BusEventConfigurer {

    @AfterInject
    public void configure() {
        // Many events (request results, sticky bitmaps) are posted whether or not a screen
        // listens, so events without a subscriber are neither logged nor re-posted.
        EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .installDefaultEventBus();
    }
}
