/*
 * Hosts a single PermissionFragment that lists the permissions passed in through the
 * permissionItems extra. It also shows a toolbar with an up button and a background bitmap that
 * arrives over EventBus. The list is filled before onCreate runs and survives recreation through
 * saved state, and onCreate hands it to the fragment. Once the views are bound, initToolbar
 * subscribes this activity to EventBus, and onDestroy unsubscribes it.
 */
package com.callavel.android.reusablecomponents.permission;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.permission.list.PermissionModel;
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
public class PermissionActivity
        extends AppCompatActivity
{

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.basic_activity_background_image_view)
    ImageView backgroundImageView;

    /**
     * Filled from the Intent extra and from saved state under the key "permissionItems" before
     * this class's onCreate runs. It can be null if neither source holds a list.
     */
    @Extra
    @InstanceState
    public ArrayList<PermissionModel> permissionItems;

    @AfterViews
    void initToolbar()
    {
        // Registration comes only after the background view is bound. The sticky subscription
        // below can deliver a bitmap as soon as register is called.
        EventBus.getDefault().register(this);
        this.setSupportActionBar(toolbar);
        // The title starts empty; PermissionFragment sets the real one when its views are set up.
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (!getResources().getBoolean(R.bool.is_tablet)) {
            //lock to portrait except tablets
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation, the fragment manager has already restored the fragment under this
        // tag. So it only receives the restored list, and no second copy is added.
        PermissionFragment permissionFragment =
                (PermissionFragment) fragmentManager.findFragmentByTag("PermissionFragment");
        if (permissionFragment != null) {
            permissionFragment.setPermissions(permissionItems);
            return;
        }
        permissionFragment = new PermissionFragment_();
        permissionFragment.setPermissions(permissionItems);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.basic_activity_content_frame, permissionFragment, "PermissionFragment");
        // commit only schedules the add. The content frame it targets exists by then, because the
        // layout is set right after this onCreate returns.
        transaction.commit();
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, the last posted Background1Bitmap is delivered on
     * registration, even if it was posted before this screen opened. MAIN mode keeps the image
     * update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showBackground(Background1Bitmap messageWrapper)
    {
        backgroundImageView.setImageBitmap(messageWrapper.getBitmap());
    }
}
