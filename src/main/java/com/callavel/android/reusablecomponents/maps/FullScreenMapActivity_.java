/*
 * AndroidAnnotations subclass that binds the layout views of FullScreenMapActivity and provides a
 * builder for launching it. onCreate installs this instance's view notifier while the parent
 * onCreate runs, so listeners registered during that call attach to this activity, then restores
 * the previous notifier. Every setContentView overload notifies those listeners, which leads to
 * onViewChanged: it looks up the views by id, fills the parent's fields and calls initViews.
 */
package com.callavel.android.reusablecomponents.maps;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.callavel.android.R;
import com.callavel.android.servicelayer.location.LocationService_;
import com.google.android.gms.maps.MapView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FullScreenMapActivity_
    extends FullScreenMapActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this activity with whichever notifier is installed, which onCreate has just
     * swapped to onViewChangedNotifier_, and creates LocationService_ with this activity as
     * context.
     */
    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        LocationService_.create(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the swap must precede registerViewListener so the registration lands on
        // this instance's notifier. The content view is set after super.onCreate so the parent has
        // read its extras before initViews uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.full_screen_map_view);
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
        mapView = ((MapView) hasViews.internalFindViewById(R.id.fullscreen_map_view));
        CoordinatorLayout coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.fullscreen_map_view_layout));
        screenShotView = ((ImageView) hasViews.internalFindViewById(R.id.full_screen_map_view_imageview));
        topImageView = ((ImageView) hasViews.internalFindViewById(R.id.full_screen_map_view_top_imageview));
        bottomImageView = ((ImageView) hasViews.internalFindViewById(R.id.full_screen_map_view_bottom_imageview));
        // initViews runs after every content-view change, once all the view fields are assigned.
        initViews();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        protected IntentBuilder_() {
            super((Context) null, (Class) null);
        }

        public IntentBuilder_(Context context) {
            super(context, FullScreenMapActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers a support fragment, then a framework fragment, then an Activity context; any
            // other context starts the activity without a result, so requestCode is not used.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
