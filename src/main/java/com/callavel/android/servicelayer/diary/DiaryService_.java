/*
 * Single shared DiaryService subclass. getInstance builds it once from the application context,
 * assigns the injected fields from the other singletons and then calls initDaos.
 * uploadPendingEntries is overridden so the upload runs on BackgroundExecutor instead of on the
 * caller's thread.
 */
package com.callavel.android.servicelayer.diary;

import android.content.Context;

import com.callavel.android.CallavelApp_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.db.DbManager_;
import com.callavel.android.servicelayer.preferences.PreferencesService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryService_
    extends DiaryService
{

    private Context context_;
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static DiaryService_ instance_;

    private DiaryService_(Context context) {
        context_ = context;
    }

    public static DiaryService_ getInstance(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared while fields are injected and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DiaryService_(context.getApplicationContext());
            instance_.injectFields();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Dependencies are assigned before initDaos because initDaos reads dbManager.
     */
    private void injectFields() {
        app = CallavelApp_.getInstance();
        dbManager = DbManager_.getInstance(context_);
        volleyRequests = VolleyRequests_.getInstance(context_);
        userService = UserService_.getInstance_(context_);
        preferencesService = PreferencesService_.getInstance_(context_);
        initDaos();
    }

    @Override
    public void uploadPendingEntries() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DiaryService_.super.uploadPendingEntries();
                } catch (Throwable e) {
                    // Errors from the upload go to the default uncaught-exception handler instead
                    // of vanishing on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
