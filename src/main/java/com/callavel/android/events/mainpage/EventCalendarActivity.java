/*
 * Screen hosting the event date calendar. onCreate adds an EventCalendarFragment and hands it the
 * date passed in with the launching intent. setupToolbar runs once the views are bound: it gives
 * the toolbar no title and an up arrow, and subscribes the activity to the event bus. While
 * registered, the activity shows any Background1Bitmap posted on the bus as its background, and it
 * unregisters in onDestroy.
 */
package com.callavel.android.events.mainpage;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.basic_activity)
public class EventCalendarActivity extends AppCompatActivity
{
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById
    ImageView backgroundImage;

    @Extra
    Date selectedDate;

    @AfterViews
    void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering here, after the views are bound, means a sticky bitmap delivered at once
        // finds backgroundImage already set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



        if (!getResources().getBoolean(R.bool.is_tablet))
        {
            //on smartphones the screen is locked to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null)
        {
            EventCalendarFragment fragment = new EventCalendarFragment_();

            // selectedDate has already been read from the intent extras before super.onCreate
            // runs, so the calendar can open on that date; it may be null.
            fragment.selectedDate = selectedDate;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.basic_activity_content_frame, fragment, "DiaryShortFragment");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the most recently posted bitmap is delivered at registration as well as any later
     * one, always on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap message)
    {
        backgroundImage.setImageBitmap(message.getBitmap());
    }
}
