/*
 * Subclass of DashboardActivity that uses AndroidAnnotations to fill in services and views. Before
 * the parent's onCreate runs, it installs its own view-change notifier, assigns the service fields
 * and registers itself as a listener. Every setContentView overload then fires that notifier, so
 * onViewChanged looks up the drawer, the navigation view, the two footer buttons and the version
 * text, attaches click handlers and shows the app version. IntentBuilder_ starts this activity for
 * a result through a support fragment, a platform fragment or a plain context, in that order of
 * preference.
 */
package com.callavel.android.dashboard;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

public final class DashboardActivity_ extends DashboardActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while onCreate runs, so the listener registered in init_
        // attaches to this instance's notifier. The previous notifier is put back afterwards, so
        // other creations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are assigned before super.onCreate, so DashboardActivity and MainActivity already
        // see the services when their onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = com.callavel.android.servicelayer.accommodation.AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only once a layout is set, so each overload notifies here rather than in
        // onCreate; calling setContentView again binds the fields again.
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
        // Unchecked cast: the caller's target type decides T, so a wrong id or type fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout lacks that id; only the two buttons are
        // null-checked before use below.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        // The ids and click handlers show that primaryButton is the imprint button and
        // secondaryButton is the privacy policy button.
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        {
            Button button = secondaryButton;
            if (button!= null) {
                button.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DashboardActivity_.this.onPrivacyPolicyClicked();
                    }

                });
            }
        }
        {
            Button button = primaryButton;
            if (button!= null) {
                button.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DashboardActivity_.this.onImprintClicked();
                    }

                });
            }
        }
        // Called last, after versionText has been looked up.
        showAppVersion();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                // This support-fragment overload takes no options bundle, so lastOptions is not
                // passed on in this branch.
                supportFragment_.startActivityForResult(intent, requestCode);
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
            // The starter is returned in every branch, so callers can chain a transition after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
