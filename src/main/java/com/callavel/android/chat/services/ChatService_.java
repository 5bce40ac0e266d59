/*
 * Creates the single ChatService used by the app and injects its collaborators: the app from
 * CallavelApp_, and the database, user, preferences and request services from their own factories
 * using the application context. Only after all fields are set does it register the instance on
 * EventBus, so event handlers never see missing services. syncMessages is overridden to run the
 * inherited work as a BackgroundExecutor task, so the caller returns at once.
 */
package com.callavel.android.chat.services;

import android.content.Context;

import com.callavel.android.CallavelApp_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.preferences.PreferencesService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatService_
    extends ChatService
{

    private static ChatService_ instance_;
    private Context context_;

    private ChatService_(Context context) {
        context_ = context;
    }

    public static ChatService_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatService_(context.getApplicationContext());
            instance_.injectDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void injectDependencies() {
        super.app = CallavelApp_.getInstance();
        chatDataBaseService = ChatDataBaseService_.getInstance(context_);
        userService = UserService_.getInstance_(context_);
        preferencesService = PreferencesService_.getInstance_(context_);
        volleyRequests = VolleyRequests_.getInstance(context_);
        // Must stay last; registering earlier could deliver a sticky sync response before the
        // database and preferences services exist.
        registerEventBus();
    }

    @Override
    public void syncMessages() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ChatService_.super.syncMessages();
                } catch (Throwable e) {
                    // A failure on the executor thread is passed to the default uncaught exception
                    // handler instead of being lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
