/*
 * Hosts the diary-planning screen: a toolbar showing only an up arrow, a background image fed by
 * sticky EventBus events, and a content frame that receives a DiaryPlanShortFragment_ holding the
 * diaryEntry passed in as an extra. DiaryPlanActivity_ reads that extra before this class's
 * onCreate runs, then calls setupActionBar once the layout's views are bound. setupActionBar is
 * also where the activity joins the bus, and onDestroy leaves it.
 */
package com.callavel.android.diary.plan;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.diary.plan.shortcut.DiaryPlanShortFragment;
import com.callavel.android.diary.plan.shortcut.DiaryPlanShortFragment_;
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
public class DiaryPlanActivity extends AppCompatActivity {



    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById
    ImageView basicActivityBackgroundImageView;

    @Extra
    @InstanceState
    DiaryEntry diaryEntry;



    /**
     * Registering here rather than in onCreate means a sticky Background1Bitmap, which is
     * delivered on registration, arrives only after basicActivityBackgroundImageView has been
     * bound.
     */
    @AfterViews
    void setupActionBar() {

        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep whatever orientation the device reports.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in the frame.
        if (savedInstanceState == null) {

            DiaryPlanShortFragment diaryPlanShortFragment = new DiaryPlanShortFragment_();
            // diaryEntry is already filled here because DiaryPlanActivity_ reads the intent extra
            // before calling this onCreate.
            diaryPlanShortFragment.setDiaryEntry(diaryEntry);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.basic_activity_content_frame, diaryPlanShortFragment, "DiaryShortFragment");
            ft.commit();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a bitmap posted before this activity registered still reaches it as soon as it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap background) {
        basicActivityBackgroundImageView.setImageBitmap(background.getBitmap());
    }


}
