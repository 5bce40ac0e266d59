/*
 * Subclass of the public transport activity that fills in its injected services and its drawer
 * views around the layout call. In onCreate it installs its own view-change notifier, registers
 * itself, assigns the service fields and only then runs the parent's onCreate. Whenever
 * setContentView is called, the notifier calls onViewChanged. That method looks up the drawer
 * views, wires the two navigation buttons and shows the version text. The nested builder makes
 * launch intents for this class and starts it from a support fragment, a platform fragment, an
 * activity or a plain context.
 */
package com.callavel.android.publictransport;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicTransportActivtiy_ extends PublicTransportActivtiy implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around init_ and the parent's onCreate, so the
        // listener registration in init_ lands on this instance's notifier. Restoring the previous
        // notifier afterwards leaves the global slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Services are assigned before super.onCreate, so the parent's onCreate and any
        // setContentView call inside it already see non-null service fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Obtains the application singleton; the result is not kept here.
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
    }

    /**
     * Each setContentView overload forwards to the platform and then notifies listeners, so the
     * view fields are rebound right after any layout change.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the current layout lacks that id, and the casts accept null.
        // That is why the click wiring below checks for null first.
        drawerLayout = (DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = (NavigationView) hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = (AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button);
        secondaryButton = (AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button);
        versionText = (StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text);
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPrivacyPolicyClicked();
                }
            });
        }
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImprintClicked();
                }
            });
        }
        showAppVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: the caller's expected type decides T, so a mismatched view
        // type fails with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * Builder returned by intent(Context). The fragment fields decide which component starts the
     * activity for a result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<PublicTransportActivtiy_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PublicTransportActivtiy_.class);
        }

        /**
         * Picks the starter in priority order. First a support fragment, without options. Then a
         * platform fragment, with lastOptions. Then an Activity context, via ActivityCompat.
         * Otherwise it calls plain startActivity, which drops the request code, so no result comes
         * back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(
                                ((Activity) context),
                                intent,
                                requestCode,
                                lastOptions
                        );
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
