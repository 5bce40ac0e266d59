/*
 * Hosts the guest events list in a screen with a toolbar and a background image. The model and
 * phone extras are kept across recreation. On first creation, onCreate adds a list fragment seeded
 * with them; after a restore, the fragment manager brings its fragments back itself. Once views
 * are bound, setUpViews joins the EventBus until onDestroy, so a sticky Background1Bitmap posted
 * earlier is shown at once.
 */
package com.callavel.android.stories.card.accommodation.guestevents;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsModel;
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
public class GuestEventsActivity extends AppCompatActivity {

    @ViewById ImageView backgroundImage;
    @ViewById(R.id.toolbar) Toolbar toolbar;
    @ViewById
    FrameLayout contentFrame;

    @Extra @InstanceState
    GuestEventsModel model;
    @Extra @InstanceState String phone;

    public Toolbar getToolbar() { return toolbar; }

    @AfterViews
    void setUpViews() {
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        // The title is blanked here because the list fragment sets its own title through
        // getToolbar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // New params make the content frame fill its parent with zero margins, replacing whatever
        // size and margins the layout gave it.
        ViewGroup.MarginLayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        contentFrame.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, otherwise a second list fragment would be added beside the one
        // the fragment manager restores.
        if (savedInstanceState == null) {
            GuestEventsFragment fragment = new GuestEventsFragment_();
            fragment.setModel(model);
            fragment.setPhone(phone);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.basic_activity_content_frame, fragment, "WellnessFragment");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With sticky delivery, the last posted background arrives as soon as this activity registers.
     * The main thread mode keeps the ImageView call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap bitmap) {
        backgroundImage.setImageBitmap(bitmap.getBitmap());
    }
}
