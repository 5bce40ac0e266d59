/*
 * Hosts the category-picking fragment on a screen whose background comes from a sticky event bus
 * message. onCreate adds the fragment only on a first start and hands it the selectedCategories
 * list taken from the launching intent. Once views are bound, setupActivity styles the toolbar and
 * registers on the default EventBus, which delivers any stored Background1Bitmap at once.
 * onDestroy unregisters.
 */
package com.callavel.android.events.category;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.utils.StatusBarUtil;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.basic_activity)
public class EventsCategoryActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById
    ImageView basicActivityBackgroundImageView;
    @Extra
    @InstanceState
    ArrayList<String> selectedCategories;

    @AfterViews
    void setupActivity() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black30));
        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.black30), 77);
        getSupportActionBar().setTitle(getResources().getString(R.string.events_choose_categories));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while tablets, flagged by the is_tablet boolean resource,
        // keep free rotation.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            EventsCategoryFragment fragment = new EventsCategoryFragment_();
            // The fragment keeps this same list object, so its toggles also change this activity's
            // field.
            fragment.setSelectedCategories(selectedCategories);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.basic_activity_content_frame, fragment, "EventsCategoryFragment");
            ft.commit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because it is sticky, a bitmap posted before registration is still shown; it runs on the
     * main thread because it touches a view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(Background1Bitmap backgroundBitmap) {
        basicActivityBackgroundImageView.setImageBitmap(backgroundBitmap.getBitmap());
    }
}
