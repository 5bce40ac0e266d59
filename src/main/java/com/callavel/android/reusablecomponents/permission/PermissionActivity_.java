/*
 * Subclass that AndroidAnnotations uses to bind PermissionActivity's views and fill its
 * permissionItems field. During onCreate it registers for view changes, reads the list from the
 * Intent extras and overrides it with any saved state. Only then does it run the parent onCreate,
 * so the parent already has the list when it sets up the fragment. Setting the layout afterwards
 * binds the toolbar and background views and calls initToolbar. The list is written to saved state
 * and re-read whenever setIntent replaces the Intent, and IntentBuilder_ puts it into the Intent
 * under the same key.
 */
package com.callavel.android.reusablecomponents.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.permission.list.PermissionModel;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionActivity_
        extends PermissionActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the duration of init and the parent onCreate, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initAll(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.basic_activity);
    }

    private void initAll(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        // Runs after readIntentExtras so that saved state, when present, wins over the original
        // extra.
        restoreState(savedInstanceState);
    }

    /**
     * Builder for launching this screen; call permissionItems on it to pass the list.
     */
    public static PermissionActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new PermissionActivity_.IntentBuilder_(context);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // If the extras lack the key, the field keeps its current value instead of being cleared.
        if (extras_ != null
                && extras_.containsKey("permissionItems")) {
            permissionItems = extras_.getParcelableArrayList("permissionItems");
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // The bundle is null on a first launch; the value read from the extra is then kept.
        if (savedInstanceState == null) {
            return;
        }
        // This replaces the field even when the bundle holds no list under the key, in which case
        // the field becomes null.
        permissionItems = savedInstanceState.getParcelableArrayList("permissionItems");
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading here keeps the field in step with any Intent set after creation.
        readIntentExtras();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that restoreState reads, with each PermissionModel written as a
        // Parcelable.
        outState.putParcelableArrayList("permissionItems", permissionItems);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are bound before initToolbar runs, since it uses the toolbar and registers the
        // subscriber that sets the background view.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        EditText toolbarEditText = ((EditText) hasViews.internalFindViewById(R.id.toolbar_edit_text));
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view));
        initToolbar();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment
                supportFragment;

        private Fragment
                fragment;

        public IntentBuilder_(Context context) {
            super(context, PermissionActivity_.class);
        }

        /**
         * Stores the list under "permissionItems", the key readIntentExtras looks for.
         */
        public PermissionActivity_.IntentBuilder_ permissionItems(ArrayList<PermissionModel> permissionItems) {
            return ((PermissionActivity_.IntentBuilder_) super.extra("permissionItems", permissionItems));
        }

        /**
         * Launch order is support fragment, then platform fragment, then the context. A
         * non-Activity context cannot get a result, so it gets a plain startActivity and
         * requestCode is dropped.
         */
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
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

    }

}
