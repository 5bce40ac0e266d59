/*
 * Supplies the AndroidAnnotations wiring for VirtualStoryDetailsActivity. Before the base onCreate
 * runs, it looks up the service beans and copies the storyId and virtualStory extras into fields,
 * which the base onCreate then hands to the story fragment. Each setContentView variant fires the
 * notifier, which binds the navigation drawer views, gives the imprint and privacy policy buttons
 * click handlers and shows the app version. IntentBuilder_ writes extras under the same keys that
 * readIntentExtras reads, and chooses how to start the activity for a result.
 */
package com.callavel.android.stories.containers.virtual;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualStoryDetailsActivity_
    extends VirtualStoryDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier as current makes the registration in initComponents attach to
        // it. The previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, because the base class reads storyId and virtualStory
        // there when it creates the fragment.
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
        readIntentExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras whenever the intent is replaced, so the fields follow the new intent.
        // Keys absent from it keep their old values.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    /**
     * Only keys present in the extras overwrite a field: an intent carrying just storyId leaves
     * virtualStory as it was. A null extras bundle changes nothing.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("storyId")) {
                storyId = (extras_.getString("storyId"));
            }
            if (extras_.containsKey("virtualStory")) {
                virtualStory = (((VirtualTopStoryQueryModel) extras_.getParcelable("virtualStory")));
            }
        }
    }

    /**
     * All three setContentView overloads notify after the base call, since the views only exist
     * once the content has been set.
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

    public static VirtualStoryDetailsActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new VirtualStoryDetailsActivity_.IntentBuilder_(context);
    }

    /**
     * Binds the drawer views. The buttons get listeners only when found, so a layout without them
     * is skipped rather than throwing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        {
            Button view = secondaryButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VirtualStoryDetailsActivity_.this.onPrivacyPolicyClicked();
                    }

                }
                );
            }
        }
        {
            Button view = primaryButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VirtualStoryDetailsActivity_.this.onImprintClicked();
                    }

                }
                );
            }
        }
        // Runs after binding so that it can write to versionText.
        showAppVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's whole content through Activity.findViewById, so lookups work as
        // soon as any content view is set.
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Targets for startForResult: when one is set, the request is started from that fragment
         * so the result is delivered to it.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VirtualStoryDetailsActivity_.class);
        }

        /**
         * Stored under the same key that readIntentExtras looks for; the same holds for
         * virtualStory below.
         */
        public IntentBuilder_ storyId(String storyId) {
            return super.extra("storyId", storyId);
        }

        public IntentBuilder_ virtualStory(VirtualTopStoryQueryModel virtualStory) {
            return super.extra("virtualStory", virtualStory);
        }

        /**
         * Picks the starter in order: a support fragment, then a platform fragment, then an
         * Activity context. Any other context, such as an application context, cannot receive
         * results, so the intent is started plainly and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context) instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
