/*
 * Subclass that fills in MainActivity's services and binds the drawer and navigation views each
 * time a content view is set. On each bind it attaches the imprint and privacy-policy click
 * handlers and shows the app version. onCreate installs this activity's notifier around both init_
 * and super.onCreate, so the registration and any setContentView made during super.onCreate use
 * it. intent() returns an IntentBuilder_ for starting this activity.
 */
package com.callavel.android.chat.detailpage;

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

public final class ChatDetailPageActivity_ extends ChatDetailPageActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs while this activity's notifier is installed, so a setContentView
        // call inside it reaches onViewChanged of this instance.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView override notifies only after super has set the layout, so the
        // lookups in onViewChanged find the new views.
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
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        // The buttons are null-checked because a layout without those ids yields null from the
        // lookup, and the listeners are attached only when the views exist.
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPrivacyPolicyClicked();
                }

            });
        }
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onImprintClicked();
                }

            });
        }
        // showAppVersion runs after versionText is assigned, and it is called again each time the
        // content view changes.
        showAppVersion();
    }

    public static ChatDetailPageActivity_.IntentBuilder_ intent(Context context) {
        return new ChatDetailPageActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ChatDetailPageActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ChatDetailPageActivity_.class);
        }

        /**
         * The caller that can receive the result is chosen in order: support fragment first, then
         * platform fragment, then the context if it is an Activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the activity is started
                        // normally and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder was made with.
            return new PostActivityStarter(context);
        }

    }

}
