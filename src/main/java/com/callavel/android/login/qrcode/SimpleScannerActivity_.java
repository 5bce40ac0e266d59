/*
 * Subclass of SimpleScannerActivity that fills in its dependencies and view hooks. Its onCreate
 * injects MixPanelService before the parent's onCreate runs, and each setContentView override
 * tells the OnViewChangedNotifier that the views now exist. IntentBuilder_ launches the activity
 * from a support fragment, a platform fragment or a context. The launch asks for a result in every
 * case except a context that is not an Activity.
 */
package com.callavel.android.login.qrcode;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleScannerActivity_
        extends SimpleScannerActivity
        implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the length of onCreate, so that anything
        // registered during setup attaches to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate so that the injected fields are set before any parent
        // lifecycle code can reach them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        mixPanelService = MixPanelService_.getInstance_(this);
        // The returned instance is discarded, so only the call's side effects matter here.
        VolleyRequests_.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the parent has set the layout, so listeners see the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SimpleScannerActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are tried in order: the support fragment first, then the platform fragment,
            // then the context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (!(context instanceof Activity)) {
                context.startActivity(intent, lastOptions);
            } else {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
