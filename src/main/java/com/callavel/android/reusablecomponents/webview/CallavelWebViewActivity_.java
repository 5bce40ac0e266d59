/*
 * A generated subclass that injects dependencies, intent extras, saved state and views into the
 * web view activity, and gives it an intent builder. onCreate fills the fields before the base
 * onCreate runs, so replaceFragment sees the url and title. A view-changed notifier stays
 * installed while setContentView is called inside super.onCreate; each setContentView override
 * then calls onViewChanged, which looks up the drawer views and wires the buttons. Saved state is
 * written under the same "url" and "title" keys that are used for the extras.
 */
package com.callavel.android.reusablecomponents.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallavelWebViewActivity_ extends CallavelWebViewActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects view lookups for this activity and fires them after each setContentView.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier for the duration of onCreate so views created in it can register
        // here. The previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Must run before super.onCreate, because the base onCreate builds the fragment from url
        // and title.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers onViewChanged so it runs each time the notifier fires after a setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        // Assigns inherited service fields before the base onCreate can use them.
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
        injectIntentExtras();
        // Runs after the extras, so on recreation the saved values replace whatever the intent
        // carries.
        restoreSavedInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the extras, so restoreSavedInstanceState reads back exactly these
        // values.
        outState.putString("url", super.url);
        outState.putString("title", title);
    }

    private void injectIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // Skips missing keys, so a field keeps its earlier value when an extra is absent.
        if (extras_ != null) {
            if (extras_.containsKey("url")) {
                this.url = extras_.getString("url");
            }
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
        }
    }


    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        // Null means first creation, and then the intent extras stand as read.
        if (null == savedInstanceState) return;

        super.url = savedInstanceState.getString("url");
        this.title = savedInstanceState.getString("title");
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is set, so the lookups in onViewChanged can find the
        // views.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so url and title follow the new intent.
        injectIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks that id, which is why the listeners
        // below are guarded.
        drawerLayout = hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = hasViews.internalFindViewById(R.id.nav_imprint_button);
        secondaryButton = hasViews.internalFindViewById(R.id.nav_privacy_policy_button);
        versionText = hasViews.internalFindViewById(R.id.nav_version_text);
        if (null != secondaryButton) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallavelWebViewActivity_.this.onPrivacyPolicyClicked();
                }
            });
        }
        if (null != primaryButton) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallavelWebViewActivity_.this.onImprintClicked();
                }
            });
        }
        // Runs after each content change, including any where the buttons are absent.
        showAppVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up from this activity's content.
        return findViewById(id);
    }

    public static CallavelWebViewActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new CallavelWebViewActivity_.IntentBuilder_(context);
    }

    /**
     * Same as intentBuilder; both return a fresh builder for this context.
     */
    public static CallavelWebViewActivity_.IntentBuilder_ intent(Context context) {
        return new CallavelWebViewActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CallavelWebViewActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CallavelWebViewActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is checked first, then a framework fragment, then the context.
            // The first one found starts the activity.
            if (fragmentSupport_ != null) {
                // The support-fragment call takes no options bundle, so lastOptions is not passed
                // here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context_ = context;
                    if (context_ instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context_), intent, requestCode,
                                lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the activity is
                        // started plainly and requestCode is dropped.
                        context_.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ title(String title) {
            // Stores the value under "title", the key that injectIntentExtras reads back.
            return super.extra("title", title);
        }

        public IntentBuilder_ url(String url) {
            return super.extra("url", url);
        }
    }
}
