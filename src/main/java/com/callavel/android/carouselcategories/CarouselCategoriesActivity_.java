/*
 * Extends the carousel activity with the injection and view binding that its annotations ask for.
 * On creation it fills the inherited service fields and copies intent extras into the inherited
 * fields, all before the parent onCreate runs, so the parent can use them when it builds the
 * fragment. Every setContentView override notifies onViewChanged, which looks up the drawer and
 * navigation views, wires the imprint and privacy-policy buttons, and shows the app version.
 * IntentBuilder_ starts the activity for a result through whichever launcher it holds: a support
 * fragment, a platform fragment, an activity or a plain context.
 */
package com.callavel.android.carouselcategories;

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
import com.callavel.android.categories.CategoryWsModel;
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

public final class CarouselCategoriesActivity_
    extends com.callavel.android.carouselcategories.CarouselCategoriesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // This must run before super.onCreate, because the parent reads the services and the
        // extras fields during its own onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Because of the swap above, this registers on viewChangedNotifier_, so the setContentView
        // overrides reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
        // If this were skipped, currentDisplayedItem and searchCategory would keep their defaults
        // of 0 and null when the parent builds the fragment.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout exists only after super.setContentView returns, so the notification has to
        // follow it, or the view lookups in onViewChanged would find nothing.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras makes the fields follow the new intent, but a key missing from the
        // new intent leaves the earlier value in place.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for any id absent from the current layout, so the
        // fields below may be null. The button wiring checks for that.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        {
            // AppCompatButton extends Button, so this cast always succeeds. A null field skips the
            // listener.
            Button button = ((Button) secondaryButton);
            if (button!= null) {
                button.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarouselCategoriesActivity_.this.onPrivacyPolicyClicked();
                    }

                });
            }
        }
        {
            Button button = ((Button) primaryButton);
            if (button!= null) {
                button.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CarouselCategoriesActivity_.this.onImprintClicked();
                    }

                });
            }
        }
        // This runs after the views are assigned, so showAppVersion can use versionText.
        showAppVersion();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each field is overwritten only when its key is present. With no extras at all, the fields
     * keep their current values.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("currentDisplayedItem")) {
                super.currentDisplayedItem = extras_.getInt("currentDisplayedItem");
            }
            if (extras_.containsKey("searchCategory")) {
                // The parcelable stored under this key must be a CategoryWsModel. Any other type
                // throws a ClassCastException here.
                super.searchCategory = ((CategoryWsModel) extras_.getParcelable("searchCategory"));
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarouselCategoriesActivity_ .IntentBuilder_>
    {

        /**
         * At most one launcher wins. startForResult prefers fragmentSupport_, then fragment_, then
         * the context, so a result goes back to the first of these that is set.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }

        /**
         * Only an Activity context can receive a result. For any other context the request code is
         * dropped and the activity is started plainly.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot get onActivityResult, so requestCode is
                        // ignored on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
