/*
 * Subclass of QuickRatingActivity that fills in its intent extra, saved state and views, and
 * offers an intent builder for starting it. onCreate swaps in a private notifier, registers
 * itself, then reads the diaryEntry extra and restores saved state. All of this happens before the
 * parent's onCreate, so the parent already has the entry when it creates the fragment. Each
 * setContentView override then fires the notifier, and onViewChanged finds the toolbar and runs
 * setUpActionBar.
 */
package com.callavel.android.rating;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuickRatingActivity_ extends QuickRatingActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
    // Saved state is applied after the extras, so a saved diaryEntry takes precedence over the one
    // in the intent.
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The previous global notifier is put back before setContentView. Notification still works
    // because it goes through the onViewChangedNotifier_ field, where this activity was
    // registered.
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    setContentView(R.layout.basic_activity);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // When a saved bundle exists, this overwrites the extra read just before, and sets the entry
    // to null if none was saved.
    this.diaryEntry = (DiaryEntry) savedInstanceState.getParcelable("diaryEntry");
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putParcelable("diaryEntry", this.diaryEntry);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    setUpActionBar();
  }

  public static QuickRatingActivity_.IntentBuilder_ createIntentBuilder(Context context) {
    return new QuickRatingActivity_.IntentBuilder_(context);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // Re-reads the extras whenever a new intent is set. If the new intent lacks the key, the
    // previous entry stays.
    readIntentExtras();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      return;
    }
    if (extras.containsKey("diaryEntry")) {
      this.diaryEntry = extras.getParcelable("diaryEntry");
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  /**
   * Builds the launch intent. diaryEntry stores the entry under the same key that readIntentExtras
   * looks for.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<QuickRatingActivity_.IntentBuilder_> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, QuickRatingActivity_.class);
    }

    public QuickRatingActivity_.IntentBuilder_ diaryEntry(DiaryEntry diaryEntry) {
      return super.extra("diaryEntry", diaryEntry);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Starts through the support fragment if set, else through the platform fragment, else
      // through the context. An Activity context gets a result back; any other context just starts
      // the activity, with no result.
      if (fragmentSupport != null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
