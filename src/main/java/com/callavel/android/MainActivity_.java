/*
 * Subclass of MainActivity that assigns its service fields and view fields and wires its click
 * handlers. onCreate installs this activity's OnViewChangedNotifier, registers the activity with
 * it and fills the services before the parent's onCreate runs. Each setContentView override
 * notifies that notifier, which calls onViewChanged to look up views, attach listeners and show
 * the app version. The earlier notifier is restored once the parent's onCreate returns.
 * IntentBuilder_ starts the activity for a result from a support fragment, a framework fragment or
 * a context, in that order of preference.
 */
package com.callavel.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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

public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void initServices(Bundle savedInstanceState) {
        // The listener goes to whichever notifier is current, and that is onViewChangedNotifier_
        // only because onCreate swapped it in before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The return value is unused; the call only makes sure the application instance is reached
        // first.
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored after the parent's onCreate, so listeners registered later elsewhere go to the
        // earlier notifier and not to this activity's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null when the current layout lacks an id, which is why listeners below
        // are attached only to non-null buttons.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onPrivacyPolicyClicked();
                }
            });
        }
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onImprintClicked();
                }
            });
        }
        // Runs after the view fields are assigned and again on every content view change.
        showAppVersion();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent has set the layout, so the lookups in onViewChanged can find
        // the new views.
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

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        protected IntentBuilder_() {
            super((Context) null, (Class<?>) null);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then ActivityCompat for
            // an Activity context. Any other context falls back to startActivity, where
            // requestCode has no effect and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
