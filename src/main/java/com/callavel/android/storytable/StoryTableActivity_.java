/*
 * Adds AndroidAnnotations wiring to the story table activity. During onCreate it puts the service
 * instances into inherited fields. Whenever a content view is set, it looks up the navigation
 * drawer views, binds the imprint and privacy policy buttons to their handlers and shows the app
 * version. A per-instance OnViewChangedNotifier links the two steps: it is the current notifier
 * while init_ registers this activity, and every setContentView overload fires it. IntentBuilder_
 * launches the activity for a result in a way that depends on whether it holds a support fragment,
 * a platform fragment or only a context.
 */
package com.callavel.android.storytable;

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

public final class StoryTableActivity_ extends StoryTableActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes registerOnViewChangedListener in init_ attach
        // to it, and the previous notifier comes back after super.onCreate. Registration happens
        // before super.onCreate, so if that call sets the content view, onViewChanged already
        // fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Fired only after super has installed the view, so the lookups in onViewChanged find the
        // new hierarchy; the other two overloads do the same.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = (DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = (NavigationView) hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = (AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button);
        secondaryButton = (AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button);
        versionText = (StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text);
        // A lookup returns null when the current layout lacks that id, so a listener is attached
        // only to a button that exists.
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    StoryTableActivity_.this.onPrivacyPolicyClicked();
                }
            });
        }
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    StoryTableActivity_.this.onImprintClicked();
                }
            });
        }
        // Runs on every content view change, after the fields above have been assigned.
        showAppVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<StoryTableActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport23_;

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport23_ != null) {
                fragmentSupport23_.startActivityForResult(intent, requestCode);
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
            // Wraps the builder's context for calls made after the launch.
            return new PostActivityStarter(context);
        }
    }

}
