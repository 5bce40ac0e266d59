/*
 * Extends the question activity with AndroidAnnotations injection and view binding. onCreate
 * installs this activity's notifier, injects the services and intent extras, and then runs the
 * parent onCreate. Each setContentView override notifies the listeners, which calls onViewChanged
 * to look up the drawer views and wire the two navigation buttons. The nested builder creates
 * intents that target this class and carry the extras as string entries keyed by the field names.
 */
package com.callavel.android.chat.askquestion;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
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

public final class AskQuestionActivity_ extends AskQuestionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier around init_ makes registerOnViewChangedListener
        // attach the activity to its own notifier. The previous notifier is restored afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The extras are assigned before the parent onCreate, which reads them to fill the
        // fragment.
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
        injectExtras_();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again on setIntent keeps the fields matched to the newest intent. A
        // key missing from the new extras leaves the earlier value in place.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("storyName")) {
                // super.storyName is the same inherited field that the other branches assign
                // without the prefix.
                super.storyName = extras.getString("storyName");
            }
            if (extras.containsKey("storyImageLink")) {
                storyImageLink = extras.getString("storyImageLink");
            }
            if (extras.containsKey("externRecipientId")) {
                externRecipientId = extras.getString("externRecipientId");
            }
            if (extras.containsKey("externRecipientName")) {
                externRecipientName = extras.getString("externRecipientName");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view overload notifies only after the view exists, so the lookups in
        // onViewChanged find the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AskQuestionActivity_.IntentBuilder_ intent(Context context) {
        return new AskQuestionActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, which is why the button listeners
        // are attached only to buttons that were found.
        drawerLayout = hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = hasViews.internalFindViewById(R.id.nav_version_text);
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
        // This runs on every notification, so each setContentView repeats both the binding and the
        // version display.
        showAppVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller that asks for the wrong view type gets a
        // ClassCastException at its own assignment, not here.
        return ((T) findViewById(id));
    }

    /**
     * Builds intents that start this activity; the extras set here arrive through injectExtras_
     * under the same keys.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AskQuestionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AskQuestionActivity_.class);
        }

        public AskQuestionActivity_.IntentBuilder_ storyName(String storyName) {
            // Each key must match the string that injectExtras_ checks, or the value is ignored
            // when the intent arrives.
            return super.extra("storyName", storyName);
        }

        public AskQuestionActivity_.IntentBuilder_ storyImageLink(String storyImageLink) {
            return super.extra("storyImageLink", storyImageLink);
        }

        public AskQuestionActivity_.IntentBuilder_ externRecipientId(String externRecipientId) {
            return super.extra("externRecipientId", externRecipientId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start goes through the first owner that is available, in the order support
            // fragment, platform fragment, then Activity context, so the result returns to that
            // owner. A context that is not an Activity can only start the activity without a
            // result, so requestCode is dropped in that case.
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
            // Returned so that callers can chain a transition after the start.
            return new PostActivityStarter(context);
        }

    }

}
