/*
 * Shows the permission list in a RecyclerView, titles the host's action bar, and finishes the host
 * when the allow button or the up arrow is pressed. setPermissions must be called before the views
 * are built, because setUpList hands the list to the adapter at that point. Each resume records a
 * tracking event. Detaching posts PermissionDialogCloseEvent so other listeners learn that the
 * screen closed.
 */
package com.callavel.android.reusablecomponents.permission;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.permission.events.PermissionDialogCloseEvent;
import com.callavel.android.reusablecomponents.permission.list.PermissionAdapter;
import com.callavel.android.reusablecomponents.permission.list.PermissionModel;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.permission_fragment)
public class PermissionFragment
        extends Fragment
{

    private PermissionAdapter adapter;
    private ArrayList<PermissionModel> permissions;

    @ViewById(R.id.permission_recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    @Bean
    MixPanelService mixPanelService;

    /**
     * The cast requires the host to be a PermissionActivity; any other host makes this throw
     * ClassCastException.
     */
    @AfterViews
    protected void setUpList()
    {
        ((PermissionActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.allow_locale_title);
        // to enable the back button in the menu
        setHasOptionsMenu(true);

        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // permissions is whatever setPermissions last stored; if setPermissions was never called,
        // this passes null.
        adapter = new PermissionAdapter(this.permissions, getContext());
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * Finishing the host detaches this fragment, and onDetach then posts the close event.
     */
    @Click(R.id.permission_allow_button)
    public void onAllowClicked()
    {
        this.getActivity().finish();
    }

    public void setPermissions(ArrayList<PermissionModel> permissionList)
    {
        this.permissions = permissionList;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Posted on detach, so listeners hear about the close whether it came from allow, home or
        // back. Not posted when the host is only being recreated for a configuration change.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            EventBus.getDefault().post(new PermissionDialogCloseEvent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home finishes the host, but the result from super is still returned, so this method does
        // not report the item as handled.
        if (item.getItemId() == android.R.id.home) {
            this.getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        // This runs on every resume, including returns from other screens, not only the first
        // display.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.config, null, null);
        super.onResume();
    }
}
