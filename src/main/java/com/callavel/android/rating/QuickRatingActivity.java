/*
 * Hosts the quick rating fragment for one diary entry, with a toolbar and a window background
 * received over the event bus. The diary entry arrives as an intent extra and is kept across
 * recreation. On first creation it is handed to a new fragment added to the content frame. The
 * activity is subscribed to the default EventBus from onCreate until onDestroy.
 */
package com.callavel.android.rating;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.warmup.Background1Bitmap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.basic_activity)
public class QuickRatingActivity extends AppCompatActivity {

  @Extra
  @InstanceState
  DiaryEntry diaryEntry;

  @ViewById(R.id.toolbar)
  Toolbar toolbar;

  @AfterViews
  void setUpActionBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(getResources().getString(R.string.diary_recommend));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Phones are locked to portrait, while tablets keep their current orientation.
    if (!getResources().getBoolean(R.bool.is_tablet)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Because the subscriber is sticky, registering delivers the most recently posted background
    // immediately if one exists.
    EventBus.getDefault().register(this);

    // On recreation the fragment manager restores the existing fragment, so this check adds a new
    // one only on first creation and avoids a duplicate.
    if (savedInstanceState == null) {
      QuickRatingFragment quickRatingFragment = new QuickRatingFragment_();
      quickRatingFragment.setDiaryEntry(diaryEntry);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.basic_activity_content_frame, quickRatingFragment, "QuickRatingFragment");
      transaction.commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void showBackground(Background1Bitmap background1Bitmap) {
    getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), background1Bitmap.getBitmap()));
  }
}
