/*
 * Extends the map list activity with service wiring, intent extra parsing, saved state and
 * navigation drawer view binding. onCreate installs this activity's view notifier and runs init_,
 * which fetches the services, reads the extras and restores two flags, before the base onCreate
 * runs. Each setContentView overload later fires onViewChanged, which binds the drawer views and
 * click handlers. IntentBuilder_ writes the same extra keys that readIntentExtras reads, so the
 * two must stay in step.
 */
package com.callavel.android.maplist;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.carouselfacets.FacetCountWsModel;
import com.callavel.android.categories.CategoryWsModel;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapListWrapper_
    extends MapListWrapper
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; each setContentView overload fires it so onViewChanged runs once the
     * layout exists.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just swapped to this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Called only for its side effect; the returned instance is discarded.
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(this);
        locationService = LocationService_.create(this);
        userService = UserService_.getInstance_(this);
        accommodationService = AccommodationService_.getInstance(this);
        remoteConfigService = RemoteConfigService_.getInstance_(this);
        readIntentExtras();
        restoreState(savedInstanceState);
    }

    /**
     * Copies only keys that are present, so a field keeps its earlier value when its key is
     * missing, which matters when setIntent calls this again. The "showLocation" value is stored
     * in showFilters and the "fitMapToPins" value in showList.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("showLocation")) {
                this.showFilters = extras_.getBoolean("showLocation");
            }
            if (extras_.containsKey("fitMapToPins")) {
                this.showList = extras_.getBoolean("fitMapToPins");
            }
            if (extras_.containsKey("categoryFilter")) {
                // The cast throws ClassCastException if the key holds a parcelable of another
                // type.
                this.category = ((CategoryWsModel) extras_.getParcelable("categoryFilter"));
            }
            if (extras_.containsKey("subCategoryFilter")) {
                this.facetCounts = ((FacetCountWsModel) extras_.getParcelable("subCategoryFilter"));
            }
            if (extras_.containsKey("startLocation")) {
                this.location = ((com.google.android.gms.maps.model.LatLng) extras_.getParcelable("startLocation"));
            }
        }
    }

    /**
     * Entry point for launching this activity: chain the with* setters, then start it.
     */
    public static MapListWrapper_.IntentBuilder_ createIntentBuilder(Context context) {
        return new MapListWrapper_.IntentBuilder_(context);
    }

    /**
     * A null bundle means a fresh start, so the field defaults stay; getBoolean yields false for a
     * key that was never written.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        filterVisible = savedInstanceState.getBoolean("filterIsCurrentlyShown");
        fragmentPushed  = savedInstanceState.getBoolean("filterDetailIsCurrentlyShown");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so init_ registers with it, then puts the previous
        // notifier back once the base onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Runs before super.onCreate so services, extras and restored flags are already set when
        // the base onCreate starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreState, or both flags come back false after
        // recreation.
        outState.putBoolean("filterIsCurrentlyShown", filterVisible);
        outState.putBoolean("filterDetailIsCurrentlyShown", fragmentPushed);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout lacks that id, hence the null checks
        // before listeners are attached.
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        primaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
        secondaryButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
        versionText = ((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
        if (secondaryButton!= null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapListWrapper_.this.onPrivacyPolicyClicked();
                }

            });
        }
        if (primaryButton!= null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MapListWrapper_.this.onImprintClicked();
                }

            });
        }
        // Called last so versionText is already bound.
        showAppVersion();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged find its views; the two overloads
        // below do the same.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a replacement intent updates the fields; keys absent from it leave
        // earlier values in place.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * Builds the launch intent; each with* method stores one extra under the key readIntentExtras
     * looks for.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MapListWrapper_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MapListWrapper_.class);
        }

        public MapListWrapper_.IntentBuilder_ withCategoryFilter(CategoryWsModel categoryFilter) {
            return ((MapListWrapper_.IntentBuilder_) super.extra("categoryFilter", categoryFilter));
        }

        /**
         * Read back into showList, not into a field named after the key.
         */
        public MapListWrapper_.IntentBuilder_ withFitMapToPins(boolean fitMapToPins) {
            return ((MapListWrapper_.IntentBuilder_) super.extra("fitMapToPins", fitMapToPins));
        }

        /**
         * Read back into showFilters.
         */
        public MapListWrapper_.IntentBuilder_ withShowLocation(boolean showLocation) {
            return ((MapListWrapper_.IntentBuilder_) super.extra("showLocation", showLocation));
        }

        public MapListWrapper_.IntentBuilder_ withStartLocation(com.google.android.gms.maps.model.LatLng startLocation) {
            return ((MapListWrapper_.IntentBuilder_) super.extra("startLocation", startLocation));
        }

        public MapListWrapper_.IntentBuilder_ withSubCategoryFilter(FacetCountWsModel subCategoryFilter) {
            return ((MapListWrapper_.IntentBuilder_) super.extra("subCategoryFilter", subCategoryFilter));
        }

        /**
         * Launches from the most specific source available: a support fragment first, then a
         * platform fragment, then an Activity context. Any other context cannot receive a result,
         * so it starts the activity plainly and the request code is dropped. The support fragment
         * path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
