/*
 * Does the wiring for GuestEventsActivity. It reads the model and phone extras, saves and restores
 * them across recreation, and finds the three views once a content view is set, then runs
 * setUpViews. onCreate fixes the order: fields are filled before the base onCreate uses them to
 * seed the fragment, and the layout is set afterwards, so view setup follows. IntentBuilder_
 * writes extras under the same keys read back here.
 */
package com.callavel.android.stories.card.accommodation.guestevents;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestEventsActivity_ extends GuestEventsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Registering into the notifier that onCreate installed ties onViewChanged to this activity's
     * own viewChangedNotifier.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
        // Runs after injectExtras, so on recreation the saved values win over the launch intent.
        restoreSavedInstanceState(savedInstanceState);
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is read only when present, so a missing extra leaves the current field
            // value untouched.
            if (extras_.containsKey("guestEventsModel")) {
                model = (GuestEventsModel) extras_.getParcelable("guestEventsModel");
            }
            if (extras_.containsKey("phone")) {
                phone = extras_.getString("phone");
            }
        }
    }

    public static GuestEventsActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new GuestEventsActivity_.IntentBuilder_(context);
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Unlike injectExtras, there is no key check here: a missing key yields null and clears
        // the field.
        model = (GuestEventsModel) savedInstanceState.getParcelable("guestEventsModel");
        phone = savedInstanceState.getString("phone");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this activity's own around init and the base
        // onCreate, then put back, so registrations made in that span land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate is what fires onViewChanged and, through it,
        // setUpViews. View setup therefore runs after the fragment transaction has been queued.
        setContentView(R.layout.basic_activity);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The same keys as the extras, so restoreSavedInstanceState reads back exactly what is
        // written here.
        savedInstanceState.putParcelable("guestEventsModel", model);
        savedInstanceState.putString("phone", phone);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        backgroundImage = ((ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view));
        contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.basic_activity_content_frame));

        setUpViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras lets a new intent overwrite model and phone, but only for the keys it
        // carries.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Builds the launch intent, with model and phone stored under the keys injectExtras reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<GuestEventsActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, GuestEventsActivity_.class);
        }

        public GuestEventsActivity_.IntentBuilder_ model(GuestEventsModel model) {
            return super.extra("guestEventsModel", model);
        }

        public GuestEventsActivity_.IntentBuilder_ phone(String phone) {
            return super.extra("phone", phone);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
    }

}
