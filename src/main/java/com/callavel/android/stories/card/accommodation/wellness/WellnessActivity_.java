/*
 * Generated concrete activity that injects extras and saved state, binds views by id and provides
 * a typed intent builder. onCreate swaps in a private notifier and registers itself on it. It then
 * reads the intent extras and any saved bundle, and runs the parent's onCreate. Only after that
 * does it set the content view. Each setContentView overload fires the notifier, so onViewChanged
 * finds the toolbar, background and frame and calls initViews.
 */
package com.callavel.android.stories.card.accommodation.wellness;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.wellness.model.WellnessModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellnessActivity_ extends WellnessActivity
    implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  private void initInjections(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    restoreFromIntent();
    // The bundle is read after the intent, so on recreation saved values override the extras.
    restoreFromBundle(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    // Injection comes before the parent onCreate, so the fragment built there receives the model
    // and phone.
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so initViews, along with its EventBus registration,
    // runs after the fragment transaction is committed.
    setContentView(R.layout.basic_activity);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }

  private void restoreFromIntent() {
    // getExtras is null when the intent carries none; both fields then keep their current values.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("wellnessModel")) {
        wellnessModel = ((WellnessModel) extras_.getParcelable("wellnessModel"));
      }
      if (extras_.containsKey("phone")) {
        phone = extras_.getString("phone");
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // These keys must match those read back in restoreFromBundle.
    savedInstanceState.putParcelable("wellnessModel", wellnessModel);
    savedInstanceState.putString("phone", phone);
  }

  private void restoreFromBundle(Bundle savedInstanceState) {
    // Null on a fresh start, so the values read from the intent stay.
    if (savedInstanceState == null) {
      return;
    }
    wellnessModel = (WellnessModel) savedInstanceState.getParcelable("wellnessModel");
    phone = savedInstanceState.getString("phone");
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    backgroundImageView = (ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view);
    super.contentFrame = (FrameLayout) hasViews.internalFindViewById(R.id.basic_activity_content_frame);
    // initViews runs on every setContentView call, not just the first.
    initViews();
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads extras when a new intent is set. Keys absent from it leave the old values in place.
    super.setIntent(newIntent);
    restoreFromIntent();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static IntentBuilder_ createIntentBuilder(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * Typed builder over the activity intent. phone and wellnessModel put extras under the same keys
   * that restoreFromIntent reads.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, WellnessActivity_.class);
    }

    public IntentBuilder_ phone(String phone) {
      return super.extra("phone", phone);
    }

    public IntentBuilder_ wellnessModel(WellnessModel wellnessModel) {
      return super.extra("wellnessModel", wellnessModel);
    }


    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Prefers the support fragment, then the framework fragment, then the context. A context
      // that is not an activity cannot receive a result, so it only starts the activity.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            ((Context) context).startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
