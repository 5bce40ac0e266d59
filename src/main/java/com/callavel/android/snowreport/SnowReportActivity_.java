/*
 * Extends the snow report activity to fill its service fields and bind the navigation drawer views
 * and buttons. onCreate installs this instance's view notifier, fills the services through init_,
 * runs the parent onCreate and then puts back the previous notifier. Each setContentView override
 * fires that notifier, which calls onViewChanged to look up views by id and attach click handlers.
 * The nested builder targets this class and starts it from a support fragment, a platform
 * fragment, an activity or a plain context, in that order of preference.
 */
package com.callavel.android.snowreport;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class SnowReportActivity_
    extends SnowReportActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps both init_ and super.onCreate, so listeners registered during creation
        // land on this activity's notifier. Putting the previous one back afterwards leaves any
        // outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The returned instance is not kept.
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change reruns onViewChanged, so the view fields and click listeners are
        // refreshed whichever setContentView variant the base activity calls.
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
        // Unchecked cast: the caller's assignment decides T, so a view of the wrong type fails
        // with ClassCastException there.
        return(T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = hasViews.internalFindViewById(R.id.nav_imprint_button);
        secondaryButton = hasViews.internalFindViewById(R.id.nav_privacy_policy_button);
        versionText = hasViews.internalFindViewById(R.id.nav_version_text);
        // A lookup returns null when the current layout has no view with that id, so a listener is
        // attached only to buttons that exist.
        if (secondaryButton!= null) {
           secondaryButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // The qualified this reaches the activity from inside the anonymous listener.
                   SnowReportActivity_.this.onPrivacyPolicyClicked();
               }
           });
        }
        if (primaryButton!= null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SnowReportActivity_.this.onImprintClicked();
                }
            });
        }
        // Runs on every view change, after the version text view has been looked up again.
        showAppVersion();
    }

    /**
     * Entry point for building an intent that targets this activity.
     */
    public static SnowReportActivity_.IntentBuilder_ intent(Context context) {
        return new SnowReportActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // The target is the subclass, so its init_ runs and the service fields are filled when
            // the screen is launched.
            super(context, SnowReportActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, which wins over an activity, and
            // the result goes back to whichever one starts it. Without any of these, only a plain
            // start is possible.
            if (fragmentSupport_ != null) {
                /**
                 * Starts the activity according to the Intent object's extras and action, with
                 * the request code,
                 * expecting result.
                 * The fragment can then be notified of the result with its
                 * onActivityResult(int, int, Intent) method.
                 *
                 */
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    /**
                     * Starts the activity according to the Intent object's extras and action, with the
                     * request code,
                     * expecting result.
                     * The fragment can then be notified of the result with its
                     * onActivityResult(int, int, Intent) method.
                     *
                     */
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        /**
                         * Starts the activity according to the Intent object's extras and action, with the request code,
                         * expecting result.
                         * When the activity exits, your onActivityResult() method will be called.
                         *
                         */
                        ActivityCompat.startActivityForResult(((Activity) context) ,intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is dropped and the intent is started without it.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the builder's context, not to any fragment.
            return new PostActivityStarter(context);
        }
    }
}
