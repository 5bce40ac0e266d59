/*
 * Subclass of WebViewShoppingActivity that fills its extras, saved flag and views, and builds
 * intents to start it. onCreate swaps in this activity's notifier and registers itself. It copies
 * the extras and the saved downloaded flag before super.onCreate, then sets the layout. Each
 * setContentView notifies the listener, whose onViewChanged finds the toolbar and WebView and
 * calls initViews. IntentBuilder_ puts the three extras under the same keys that injectExtras
 * reads.
 */
package com.callavel.android.shopping;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewShoppingActivity_ extends WebViewShoppingActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so the extras and downloaded are in place before any view setup.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        restoreInstanceState(savedInstanceState);
    }

    private void injectExtras() {
        // Keys absent from the extras leave the fields unchanged, which on first creation means
        // null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("externalUrl")) {
                this.externalUrl = extras_.getString("externalUrl");
            }
            if (extras_.containsKey("storyId")) {
                this.storyId = extras_.getString("storyId");
            }
            if (extras_.containsKey("storyName")) {
                this.storyName = extras_.getString("storyName");
            }
        }
    }

    public static WebViewShoppingActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new WebViewShoppingActivity_.IntentBuilder_(context);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // A fresh start has no saved state, so downloaded keeps its default of false.
        if (savedInstanceState == null) {
            return ;
        }
        this.downloaded = (savedInstanceState.getBoolean("downloaded"));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init, so the registration made in init lands on
        // this activity's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so initViews and the
        // first page load run during onCreate.
        setContentView(R.layout.web_view_shopping);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreInstanceState reads.
        outState.putBoolean("downloaded", downloaded);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.webView = (WebView) hasViews.internalFindViewById(R.id.web_view);
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        // Runs after both fields are set. Another setContentView call would find the views anew
        // and run initViews again, including a new page load.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    /**
     * A later intent re-reads the extras, but the page already loaded is not reloaded here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebViewShoppingActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewShoppingActivity_.class);
        }

        public WebViewShoppingActivity_.IntentBuilder_ externalUrl(String externalUrl) {
                return super.extra("externalUrl", externalUrl);
        }

        public WebViewShoppingActivity_.IntentBuilder_ storyId(String storyId) {
                return super.extra("storyId", storyId);
        }

        public WebViewShoppingActivity_.IntentBuilder_ storyName(String storyName) {
                return super.extra("storyName", storyName);
        }

        /**
         * Starts for a result through the support fragment first, then the platform fragment, then
         * an Activity context. From any other context it falls back to startActivity, so no result
         * comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
