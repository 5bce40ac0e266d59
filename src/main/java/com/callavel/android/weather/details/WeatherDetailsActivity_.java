/*
 * Wires up WeatherDetailsActivity. Before the superclass onCreate runs, it injects the service
 * fields. Each time a content view is set, it binds the navigation drawer views and button clicks,
 * then calls showAppVersion and applyStickyBackground. A nested builder creates and starts intents
 * for this activity.
 */
package com.callavel.android.weather.details;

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

public final class WeatherDetailsActivity_
        extends WeatherDetailsActivity
        implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners registered while it is the current notifier, here only this activity, and
   * tells them whenever a content view is set.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public static WeatherDetailsActivity_.IntentBuilder_ intentBuilder(Context context) {
    return new WeatherDetailsActivity_.IntentBuilder_(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's target type must match the view's class, or a
    // ClassCastException appears at the assignment.
    return ((T) findViewById(id));
  }

  private void initComponents(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which onCreate has just made
    // viewChangedNotifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    CallavelApp_.getInstance();
    mixPanelService = MixPanelService_.getInstance_(this);
    locationService = LocationService_.create(this);
    userService = UserService_.getInstance_(this);
    accommodationService = AccommodationService_.getInstance(this);
    remoteConfigService = RemoteConfigService_.getInstance_(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The order matters. The own notifier must be current before initComponents registers with it.
    // The services are set before super.onCreate, which sets the content view. The previous
    // notifier is put back afterwards so later registrations do not land here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload ends here, so the view fields below are rebound to the new
    // layout.
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Lookups return null when the layout lacks an id; the click listeners below are then skipped.
    drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
    navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
    primaryButton =((AppCompatButton) hasViews.internalFindViewById(R.id.nav_imprint_button));
    secondaryButton =((AppCompatButton) hasViews.internalFindViewById(R.id.nav_privacy_policy_button));
    versionText =((StyledTextView) hasViews.internalFindViewById(R.id.nav_version_text));
    {
      if (secondaryButton!= null) {
        secondaryButton.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            WeatherDetailsActivity_.this.onPrivacyPolicyClicked();
          }

        }
        );
      }
    }
    {
      if (primaryButton!= null) {
        primaryButton.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            WeatherDetailsActivity_.this.onImprintClicked();
          }

        }
        );
      }
    }
    // Runs after the fields above are bound, on every content view change.
    showAppVersion();
    applyStickyBackground();
  }

  /**
   * Builds an intent aimed at WeatherDetailsActivity_; callers add extras and options through the
   * inherited builder methods.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<WeatherDetailsActivity_.IntentBuilder_>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, WeatherDetailsActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the launcher in order: support fragment, then platform fragment, then an Activity
      // context, so the result goes back to whichever one started it. A context that is not an
      // Activity can only start the activity plainly, so requestCode is dropped and no result
      // comes back.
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
