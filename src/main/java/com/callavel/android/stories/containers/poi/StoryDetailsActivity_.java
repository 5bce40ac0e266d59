/*
 * Concrete StoryDetailsActivity that fills in services, intent extras, saved state and views for
 * it. onCreate installs its own view-change notifier, runs init_ so service fields and storyId are
 * set before the parent onCreate reads them, then puts the previous notifier back. Every
 * setContentView variant notifies listeners, which makes onViewChanged bind the drawer and
 * navigation views and the click handlers once a layout exists. The purchased flag is saved and
 * restored under the "purchased" key, and IntentBuilder_ builds launch intents carrying the
 * "storyId" extra that loadExtras reads back.
 */
package com.callavel.android.stories.containers.poi;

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
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryDetailsActivity_
    extends StoryDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and calls them when a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // current only during setup; the old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, which on first creation uses diaryService and storyId.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The returned instance is not kept.
        CallavelApp_.getInstance();
        // Fills service fields read by the parent classes, each obtained from its factory with
        // this activity as context.
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
        super.diaryService = DiaryService_.getInstance(this);
        loadExtras();
        // On first creation there is no bundle, so purchased keeps its field default of false.
        restorePurchased(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds views and click handlers now that the layout is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads storyId whenever the intent is replaced; an intent without the key keeps the
        // previous value.
        loadExtras();
    }

    @Override
    public void setContentView(View view,
            ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey guard means a missing key never clears storyId, while a key present
            // with a null value does set it to null.
            if (extras_.containsKey("storyId") == true) {
                storyId = extras_.getString("storyId");
            }
        }
    }

    /**
     * This static method helps to build your customized intent to launch your activity StoryDetailsActivity.
     * @return The intent builder for your Activity
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key restorePurchased reads; purchaseEvent is not saved.
        outState.putBoolean("purchased", purchased);
    }

    private void restorePurchased(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false if the key is absent.
        purchased = savedInstanceState.getBoolean("purchased");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout lacks that id, which the listener blocks
        // below check for.
        drawerLayout = hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = hasViews.internalFindViewById(R.id.nav_imprint_button);
        secondaryButton = hasViews.internalFindViewById(R.id.nav_privacy_policy_button);
        versionText = hasViews.internalFindViewById(R.id.nav_version_text);
        {
            View view = secondaryButton;
            if (view!= null) {
                // setOnClickListener replaces any earlier listener, so rebinding after a new
                // layout does not stack handlers.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        StoryDetailsActivity_.this.onPrivacyPolicyClicked();
                    }

                }
                );
            }
        }
        {
            View view = primaryButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        StoryDetailsActivity_.this.onImprintClicked();
                    }

                }
                );
            }
        }
        // Called after the view fields are assigned, so it works on the current layout's views.
        showAppVersion();
    }

    /**
     * Builds an explicit intent for StoryDetailsActivity_ through the fluent extra setters of
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StoryDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StoryDetailsActivity_.class);
        }

        /**
         * Stored under "storyId", the key loadExtras looks for.
         */
        public StoryDetailsActivity_.IntentBuilder_ storyId(String storyId) {
            return super.extra("storyId", storyId);
        }

        /**
         * Starts from the most specific owner so the result comes back there: support fragment,
         * then platform fragment, then an Activity context. A plain Context cannot receive
         * results, so the activity is started normally and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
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
