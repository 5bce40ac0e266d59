/*
 * A concrete subclass of ImageGalleryActivity that injects the tracking service, binds the pager
 * and counter views, and then calls initViews. An OnViewChangedNotifier drives the binding:
 * onCreate installs this instance's notifier while the base onCreate runs, then sets the layout.
 * Every setContentView variant notifies it, which calls onViewChanged. IntentBuilder_ starts the
 * activity from a fragment, an activity or another context.
 */
package com.callavel.android.reusablecomponents.imagegallery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageGalleryActivity_ extends ImageGalleryActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while injection and the base onCreate run, then
        // restored, so listener registration goes to this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate has loaded the images, because the resulting
        // notification runs initViews, which reads them.
        this.setContentView(R.layout.image_gallery_activity);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mixPanelService = MixPanelService_.getInstance_(this);
    }

    public void onViewChanged(HasViews hasViews) {
        this.viewPager = (ViewPager)hasViews.internalFindViewById(R.id.viewPager);
        // The counter is bound to the layout's textView id.
        this.pageCounter = (TextView)hasViews.internalFindViewById(R.id.textView);
        this.initViews();
    }


    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds the views and runs initViews again.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_  extends ActivityIntentBuilder<ImageGalleryActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then a non-activity
            // context, which uses a plain start where requestCode plays no part, and otherwise the
            // activity's result-returning start.
            if(this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if(!(this.context instanceof Activity)) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }
    }
}
