/*
 * Subclass the screen is launched as. It fills the service fields and the two extras before the
 * parent's onCreate runs, binds the navigation drawer views and button clicks once a content view
 * is set, and offers IntentBuilder_ for starting it. Extras travel under the keys story and
 * accAboutModel, which restoreExtras reads and the builder setters write, so both sides must
 * change together.
 */
package com.callavel.android.stories.card.accommodation.about;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.callavel.android.stories.model.Story;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutAccommodationActivity_
    extends AboutAccommodationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so the listener registered in init_ attaches to this
        // instance's notifier; the previous one is put back after super.onCreate, so
        // setContentView calls made during it report to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs first so that aboutModel and story are already set when the parent's onCreate
        // builds the fragment.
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
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
        restoreExtras();
    }

    /**
     * A missing key leaves the field unchanged, so on a first launch without extras the fragment
     * receives null.
     */
    private void restoreExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("story")) {
                story = ((Story) extras_.getParcelable("story"));
            }
            if (extras_.containsKey("accAboutModel")) {
                aboutModel = ((AccAboutModel) extras_.getParcelable("accAboutModel"));
            }
        }
    }

    /**
     * Each setContentView variant notifies the listeners, which runs onViewChanged and binds the
     * views from the new layout.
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

    /**
     * Re-reads the extras so a replaced intent updates story and aboutModel; a fragment already
     * added keeps the values it was given.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        restoreExtras();
    }

    /**
     * Looks up the drawer, navigation and footer views by id; a button missing from the layout
     * comes back null and simply gets no click listener. showAppVersion runs after all lookups are
     * done.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = hasViews.internalFindViewById(R.id.drawer_layout);
        navigationView = hasViews.internalFindViewById(R.id.nav_view);
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = hasViews.internalFindViewById(R.id.nav_version_text);
        {
            View view = secondaryButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutAccommodationActivity_.this.onPrivacyPolicyClicked();
                    }

                });
            }
        }
        {
            View view = primaryButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AboutAccommodationActivity_.this.onImprintClicked();
                    }

                });
            }
        }
        showAppVersion();
    }

    /**
     * Plain lookup on the activity window, used by onViewChanged through the HasViews interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static AboutAccommodationActivity_.IntentBuilder_ newIntentBuilder(Context context) {
        return new AboutAccommodationActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, AboutAccommodationActivity_.class);
        }

        /**
         * Starts through the most specific host available: a support fragment, then a platform
         * fragment, then an activity. A plain Context has no result channel, so there it falls
         * back to startActivity and the request code is dropped.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AboutAccommodationActivity_.IntentBuilder_ setAboutModel(AccAboutModel accAboutModel) {
            return super.extra("accAboutModel", accAboutModel);
        }

        /**
         * The cast picks the Parcelable overload of extra, storing the story under the key
         * restoreExtras expects.
         */
        public AboutAccommodationActivity_.IntentBuilder_ setStory(Story story) {
            return super.extra("story", ((Parcelable) story));
        }

    }

}
