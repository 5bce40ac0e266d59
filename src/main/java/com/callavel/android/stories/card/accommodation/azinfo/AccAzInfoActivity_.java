/*
 * Generated subclass that wires up the annotated activity. It reads the model from the intent and
 * then from saved state before the base onCreate runs, and sets the layout after it. Each
 * setContentView variant fires a notifier, which binds the toolbar and background image by id and
 * then calls setupToolbar. IntentBuilder_ builds the launching intent with the model stored under
 * "accAzInfoModel", the same key used for saved state.
 */
package com.callavel.android.stories.card.accommodation.azinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccAzInfoActivity_ extends AccAzInfoActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so that the listener registration in init_ lands on this
    // activity's own notifier; the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    // Runs before super.onCreate so that the base class already sees model when it creates the
    // fragment.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the base onCreate, so view binding and setupToolbar come after
    // the fragment transaction has been queued.
    setContentView(R.layout.basic_activity);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadModelFromIntent();
    // Runs after the intent is read, so on recreation the saved model replaces the one from the
    // intent.
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same key as the intent extra and restoreSavedInstanceState_.
    outState.putParcelable("accAzInfoModel", model);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier_.notifyViewChanged(this);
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
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent only updates the model field; nothing else in the activity is rebuilt from it.
    loadModelFromIntent();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    // The field is bound to the id basic_activity_background_image_view, not to an id matching its
    // own name.
    backgroundImageView = (ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view);
    // setupToolbar runs only once the toolbar field is bound.
    setupToolbar();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void loadModelFromIntent() {
    Bundle someExtras_ = getIntent().getExtras();
    // With no extras or no matching key, model keeps its current value, which is null on a fresh
    // instance.
    if (someExtras_!= null) {
      if (someExtras_.containsKey("accAzInfoModel")) {
        model = ((AccAzInfoModel) someExtras_.getParcelable("accAzInfoModel"));
      }
    }
  }

  public static AccAzInfoActivity_ .IntentBuilder_ intent(Context context) {
    return new AccAzInfoActivity_ .IntentBuilder_(context);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }

    // Overwrites model even when the bundle holds no entry under the key.
    model = ((AccAzInfoModel) savedInstanceState.getParcelable("accAzInfoModel"));
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<AccAzInfoActivity_ .IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, AccAzInfoActivity_ .class);
    }

    public AccAzInfoActivity_ .IntentBuilder_ withModel(AccAzInfoModel model) {
      return ((AccAzInfoActivity_ .IntentBuilder_) super.extra("accAzInfoModel", (model)));
    }

    /**
     * Starts through the first available launcher: a support fragment, then a platform fragment,
     * then the context if it is an Activity; a plain Context starts without any result coming
     * back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if ((context) instanceof Activity) {
            Activity activity = ((Activity)(context));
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
