/*
 * Hosts the weather details screen. On first creation it shows a WeatherDetailsViewPagerFragment
 * built with the location from the launching intent. On each resume it turns the toolbar into an
 * up button that finishes the activity. After its views are bound, it paints the window with the
 * sticky background bitmap, and navigation sync is switched off for this screen.
 */
package com.callavel.android.weather.details;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.callavel.android.MainActivity;
import com.callavel.android.warmup.Background1Bitmap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;

@EActivity
public class WeatherDetailsActivity extends MainActivity {

    /**
     * Uses the bitmap of the sticky Background1Bitmap event as the window background, when one has
     * been posted; otherwise the theme's background stays.
     */
    @AfterViews
    public void applyStickyBackground() {
        // getStickyEvent returns the last posted Background1Bitmap without any subscription, or
        // null when none has been posted.
        Background1Bitmap background = EventBus.getDefault().getStickyEvent(Background1Bitmap.class);
        if (background == null) return;
        Bitmap stickyBitmap = background.getBitmap();
        getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), stickyBitmap));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavSyncEnabled(false);
        // On recreation the framework restores the fragment already shown, so a new one is built
        // only when there is no saved state.
        if (savedInstanceState == null) {
            showFragment(WeatherDetailsViewPagerFragment_.builder()
                    .arg("singleLocation", (Parcelable) getIntent().getParcelableExtra("extra_location")).build(),
                    false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        // Set again on every resume, so the up arrow finishes this activity and returns to
        // whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherDetailsActivity.this.finish();
            }
        });
    }
}
