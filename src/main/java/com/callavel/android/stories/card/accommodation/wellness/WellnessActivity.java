/*
 * Hosts the wellness screen: a content frame over a background image, with the toolbar acting as
 * the action bar. On first creation it builds the list fragment, hands it the wellness model and
 * phone received as extras, and adds it to the content frame. After a restore, the fragment
 * manager brings back the existing fragment. It takes the sticky background bitmap from the
 * default EventBus, registering once views are bound and unregistering in onDestroy.
 */
package com.callavel.android.stories.card.accommodation.wellness;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.wellness.model.WellnessModel;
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
public class WellnessActivity extends AppCompatActivity {

    @ViewById
    FrameLayout contentFrame;

    @ViewById
    ImageView backgroundImageView;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read from the launch intent and also saved in instance state, so both values survive
     * recreation.
     */
    @Extra
    @InstanceState
    WellnessModel wellnessModel;

    @Extra
    @InstanceState
    String phone;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @AfterViews
    void initViews() {
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar blank until the fragment sets its own title.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Replaces the frame's layout params with match-parent, zero-margin ones, so the content
        // fills its parent with no offset.
        CoordinatorLayout.LayoutParams toolbarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbarLayoutParams.setMargins(0, 0, 0, 0);
        contentFrame.setLayoutParams(toolbarLayoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while tablets keep free rotation, as decided by the
        // is_tablet boolean resource.
        final boolean isTab = getResources().getBoolean(R.bool.is_tablet);
        if(!isTab) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding another would put a second list in the frame.
        if (savedInstanceState == null) {
            WellnessFragment fragment = new WellnessFragment_();
            // The extras are already injected here, because the generated subclass reads them
            // before calling this method.
            fragment.setWellnessModel(wellnessModel);
            fragment.setPhone(phone);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.basic_activity_content_frame, fragment, "WellnessFragment");
            ft.commit();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a bitmap posted before this activity registered is still delivered right after
     * registration. It runs on the main thread because it sets an image view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap image) {
        backgroundImageView.setImageBitmap(image.getBitmap());
    }

}
