/*
 * Subclass that wires this activity's annotations at run time: it reads the selectedCategories
 * extra and saved state, finds the toolbar and background views, and then calls setupActivity.
 * onCreate fills fields before the parent onCreate runs, so the parent already sees the intent's
 * list when it builds the fragment. The content view is set only afterwards, and setting it fires
 * the view binding. IntentBuilder_ starts the activity, optionally for a result.
 */
package com.callavel.android.events.category;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsCategoryActivity_
    extends EventsCategoryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and the parent onCreate run, so
        // listeners registered there attach to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.basic_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Saved state is read after the extras, so on recreation the saved list replaces the one
        // from the intent.
        restoreExtras();
        restoreSavedInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so onViewChanged binds the views
        // whichever form is used.
        viewChangedNotifier.notifyViewChanged(this);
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

    private void restoreExtras() {
        Bundle extra_ = getIntent().getExtras();
        if (extra_!= null) {
            if (extra_.containsKey("selectedCategories")) {
                this.selectedCategories = extra_.getStringArrayList("selectedCategories");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from a new intent, while the fragment already in place keeps the
        // list object it was given.
        restoreExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        basicActivityBackgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        setupActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that restoreExtras and restoreSavedInstanceState read.
        outState.putStringArrayList("selectedCategories", selectedCategories);
    }

    public static EventsCategoryActivity_ .IntentBuilder_ createIntentBuilder(Context context) {
        return new EventsCategoryActivity_ .IntentBuilder_(context);
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        this.selectedCategories = savedInstanceState.getStringArrayList("selectedCategories");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventsCategoryActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EventsCategoryActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Uses the first available sender: the support fragment, then the platform fragment,
            // then the context if it is an Activity. Any other context can only start the activity
            // plainly, so no result comes back for the request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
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
