/*
 * Subclass that AndroidAnnotations uses to set NoPlaystoreActivity's layout, bind its views and
 * launch it. onCreate installs its own notifier, registers itself on it, runs the parent onCreate,
 * restores the previous notifier and then sets the layout. All three setContentView overloads
 * notify listeners, which calls onViewChanged; it looks up the frame and background views by id
 * and runs setupContent. The parent never sets a layout itself, so the screen has to be started
 * through this subclass, via intent(context).
 */
package com.callavel.android.reusablecomponents.noplaystore;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoPlaystoreActivity_
        extends NoPlaystoreActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this activity on its own notifier rather than on whichever
        // one was current. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. This call leads to onViewChanged,
        // so setupContent runs here, still inside onCreate.
        setContentView(R.layout.basic_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * onViewChanged uses this to resolve ids against the activity's own view tree.
     */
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
    public void onViewChanged(HasViews hasViews) {
        final Toolbar toolbar =
                (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        // Both fields are filled before setupContent is called, because it uses both.
        contentFrame = (FrameLayout) hasViews.internalFindViewById(R.id.basic_activity_content_frame);
        backgroundImageView = (ImageView) hasViews.internalFindViewById(R.id.basic_activity_background_image_view);
        setupContent();
    }

    /**
     * Each call returns a new builder whose Intent targets this subclass.
     */
    public static NoPlaystoreActivity_.IntentBuilder_ intent(Context context) {
        return new NoPlaystoreActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<NoPlaystoreActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment
                supportFragment;

        private Fragment
                fragment;

        public IntentBuilder_(Context context) {
            super(context, NoPlaystoreActivity_.class);
        }

        /**
         * Launch order is support fragment first, then platform fragment, then the context. A
         * context that is not an Activity cannot receive a result, so it falls back to a plain
         * startActivity and requestCode is dropped.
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
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(this.context);
        }

    }

}
