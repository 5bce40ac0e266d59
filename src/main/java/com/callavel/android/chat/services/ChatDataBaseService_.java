/*
 * Lazily builds one shared ChatDataBaseService instance from the application context and wires in
 * the database manager, the user service and, when possible, the app reference. initDatabase is
 * called only after those fields are assigned, so it can rely on them. Later calls return the same
 * instance and ignore the context passed in.
 */
package com.callavel.android.chat.services;

import android.content.Context;

import com.callavel.android.CallavelApp;
import com.callavel.android.servicelayer.db.DbManager_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDataBaseService_
    extends ChatDataBaseService
{

    private static ChatDataBaseService_ instance_;
    private Context context_;

    private ChatDataBaseService_(Context context) {
        context_ = context;
    }

    public static ChatDataBaseService_ getInstance(Context context) {
        if (instance_ == null) {
            // The active notifier is set to null during construction and restored afterwards, so
            // injecting this bean does not report to whatever notifier the caller had installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatDataBaseService_(context.getApplicationContext());
            instance_.injectDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void injectDependencies() {
        dbManager = DbManager_.getInstance(context_);
        userService = UserService_.getInstance_(context_);
        // app stays null unless the application context is a CallavelApp.
        if (context_ instanceof CallavelApp) {
            super.app = ((CallavelApp) context_);
        } else {
            String warning = "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext CallavelApp won't be populated";
        }
        // Runs last, after dbManager and userService are set.
        initDatabase();
    }

}
