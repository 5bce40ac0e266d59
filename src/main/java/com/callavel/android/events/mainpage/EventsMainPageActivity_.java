/*
 * Adds wiring to EventsMainPageActivity. onCreate swaps in the activity's own view notifier, fills
 * the service beans and then calls the parent onCreate. Each setContentView overload fires
 * onViewChanged afterwards. onViewChanged binds the drawer, the navigation view, the two buttons
 * and the version text, attaches click handlers, and then shows the app version. IntentBuilder_
 * starts an activity for a result from a support fragment, a framework fragment, an Activity or a
 * plain Context.
 */
package com.callavel.android.events.mainpage;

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

public final class EventsMainPageActivity_
        extends EventsMainPageActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while this activity's notifier is swapped in, so the registration goes to that
     * notifier.
     */
    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        // LocationService is created new for this activity, while the other services come from
        // getInstance or getInstance_.
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so the fields are bound whichever overload is used. A second
        // call binds the views again and attaches new listeners.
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
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so later registrations elsewhere
        // are not tied to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's window and returns null when the id is absent.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        // primaryButton is bound to the imprint button and secondaryButton to the privacy-policy
        // button.
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        {
            Button view = secondaryButton;
            // A layout without this button gets no listener, and no error is raised.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventsMainPageActivity_.this.onPrivacyPolicyClicked();
                    }

                }
                );
            }
        }
        {
            Button view = primaryButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventsMainPageActivity_.this.onImprintClicked();
                    }

                }
                );
            }
        }
        // Runs after the fields are bound, so versionText is already set.
        showAppVersion();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * One field serves framework fragments and the other androidx fragments; startForResult
         * prefers the androidx one.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * Tries a support fragment, then a framework fragment with options, then an Activity
         * through ActivityCompat. A plain Context falls back to startActivity with no request
         * code, so no result comes back. The support-fragment path passes no options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Wraps the builder's context so calls can be chained after the start.
            return new PostActivityStarter(context);
        }

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }

    }

}
