/*
 * Wires DiaryPlanActivity's annotated fields. It reads the diaryEntry intent extra, saves and
 * restores it in instance state under the key "diaryEntry", and looks up the toolbar and
 * background image after every setContentView before calling setupActionBar. OnViewChangedNotifier
 * links the layout change to that lookup: this instance registers with it during onCreate and is
 * notified from each setContentView override. IntentBuilder_ builds the intent that opens this
 * activity with a diaryEntry extra and chooses which component launches it.
 */
package com.callavel.android.diary.plan;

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
import com.callavel.android.servicelayer.dao.DiaryEntry;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryPlanActivity_ extends DiaryPlanActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and super.onCreate run, so the
        // listener registered in init_ attaches to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so views are bound and setupActionBar runs only after the
        // fragment transaction has been committed; that commit executes later, once the content
        // frame exists.
        setContentView(R.layout.basic_activity);
    }

    /**
     * Extras are read before saved state, so on recreation the saved diaryEntry overwrites the one
     * taken from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Every setContentView variant notifies, so each call rebinds the views and runs
        // setupActionBar again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A replacement intent updates diaryEntry only when it carries the "diaryEntry" key; otherwise
     * the current value stays.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, leaving the value read from the intent in place.
        if (savedInstanceState == null) {
            return ;
        }
        diaryEntry = savedInstanceState.getParcelable("diaryEntry");
    }

    public static DiaryPlanActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new DiaryPlanActivity_.IntentBuilder_(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("diaryEntry", diaryEntry);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called via the notifier after a layout is set; fields must be bound before
        // setupActionBar uses toolbar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        super.basicActivityBackgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view));
        setupActionBar();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras the field keeps its current value, which is null on a fresh launch.
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("diaryEntry")) {
            diaryEntry = extras_.getParcelable("diaryEntry");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DiaryPlanActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DiaryPlanActivity_.class);
        }

        /**
         * Launch order: a support fragment first (without lastOptions), then a platform fragment,
         * then an Activity context; any other context falls back to startActivity, which returns
         * no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the entry under "diaryEntry", the same key readIntentExtras looks for.
         */
        public DiaryPlanActivity_.IntentBuilder_ diaryEntry(DiaryEntry diaryEntry) {
            return ((DiaryPlanActivity_.IntentBuilder_) super.extra("diaryEntry", diaryEntry));
        }

    }

}
