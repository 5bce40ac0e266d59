/*
 * Hosts the A–Z info screen. On first creation the activity places an AccAzInfoFragment_ that
 * carries the model into the content frame. It then sets up the toolbar with an up arrow and shows
 * a background bitmap delivered over the default EventBus. The model arrives as an intent extra
 * and survives recreation through saved state. The generated subclass binds the views and calls
 * setupToolbar only after the layout is set. Bus registration happens there and is undone in
 * onDestroy, so a sticky Background1Bitmap posted earlier reaches the already bound image view.
 */
package com.callavel.android.stories.card.accommodation.azinfo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoModel;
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
public class AccAzInfoActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById
    ImageView backgroundImageView;

    @InstanceState
    @Extra
    AccAzInfoModel model;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @AfterViews
    void setupToolbar() {
        // Registering here rather than in onCreate matters because the sticky event is delivered
        // on registration and needs backgroundImageView to be bound already.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.is_tablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {

            // model is already filled at this point, because the generated init_ runs before
            // super.onCreate.
            AccAzInfoFragment fragment = new AccAzInfoFragment_();
            fragment.setModel(model);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.basic_activity_content_frame, fragment, "AccAzInfoFragment");
            ft.commit();

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With sticky set, the last background posted before registration is still delivered once
     * registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap background) {
        backgroundImageView.setImageBitmap(background.getBitmap());
    }
}
