/*
 * Subclass that wires the application object and chat service into the listener service when the
 * platform creates it.
 */
package com.callavel.android.servicelayer.pushnotifications;

import android.content.Context;

import com.callavel.android.CallavelApp_;
import com.callavel.android.chat.services.ChatService_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class PushNotificationsListenerService_ extends PushNotificationsListenerService {

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate() so both fields are set before any base-class
        // setup or message callback uses them.
        init_();
        super.onCreate();
    }

    private void init_() {
        app = CallavelApp_.getInstance();
        chatService = ChatService_.getInstance(this);
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        protected IntentBuilder_() {
            // The builder's constructor passes null for both context and service class.
            super((Context) null, (Class) null);
        }
    }

}
