/*
 * Builds one shared TypeAheadHistoryService on the first getInstance call, using the application
 * context, and wires its dependencies before returning it.
 */
package com.callavel.android.typeahead.service;

import android.content.Context;

import com.callavel.android.servicelayer.db.DbManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TypeAheadHistoryService_
    extends TypeAheadHistoryService
{

    private Context context;
    private static TypeAheadHistoryService_ instance;

    private TypeAheadHistoryService_(Context context) {
        this.context = context;
    }

    public static TypeAheadHistoryService_ getInstance(Context context) {
        if (instance == null) {
            // The current view-change notifier is swapped for null while the bean is built and put
            // back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new TypeAheadHistoryService_(context.getApplicationContext());
            instance.initDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initDependencies() {
        // dbManager must be set before initDao, which reads its DAO session.
        dbManager = DbManager_.getInstance(context);
        initDao();
    }

}
