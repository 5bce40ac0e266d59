/*
 * Shows the wellness catalog as a vertical list: a header row first, then one row per catalog
 * entry, each carrying the phone number. Choosing a row arrives as an EventBus event and replaces
 * this fragment with a detail fragment on the back stack. The host must be a WellnessActivity,
 * because the toolbar title is set through it. The fragment receives events only between onStart
 * and onStop, and it tracks a start event on each resume.
 */
package com.callavel.android.stories.card.accommodation.wellness;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.card.accommodation.wellness.detail.WellnessEntryFragment;
import com.callavel.android.stories.card.accommodation.wellness.detail.WellnessEntryFragment_;
import com.callavel.android.stories.card.accommodation.wellness.events.WellnessItemChooseEvent;
import com.callavel.android.stories.card.accommodation.wellness.list.WellnessAdapter;
import com.callavel.android.stories.card.accommodation.wellness.list.WellnessItemModel;
import com.callavel.android.stories.card.accommodation.wellness.model.WellnessEntry;
import com.callavel.android.stories.card.accommodation.wellness.model.WellnessModel;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.wellness_fragment)
public class WellnessFragment extends Fragment {

    @ViewById
    RecyclerView recyclerView;

    @Bean
    MixPanelService mixPanelService;

    @Bean
    WellnessAdapter adapter;

    @InstanceState
    WellnessModel wellnessModel;

    @InstanceState
    String phone;

    @InstanceState
    ArrayList<WellnessItemModel> items;

    /**
     * Rebuilds the rows from scratch on each call: the header first, then entries in catalog
     * order. A null model or an empty catalog leaves only the header. Example: a catalog of three
     * entries gives four rows.
     */
    private void bindItems() {
        ArrayList<WellnessItemModel> result = new ArrayList<>();
        result.add(new WellnessItemModel(null, WellnessItemModel.WellnessItemType.header, null));
        if(wellnessModel != null && !CollectionUtils.isEmpty(wellnessModel.getCatalog())) {
            for(WellnessEntry entry : wellnessModel.getCatalog()) {
                result.add(new WellnessItemModel(entry, WellnessItemModel.WellnessItemType.item, phone));
            }
        }
        // Kept in step with the adapter so the same list is written to instance state.
        items = result;
        adapter.setItems(result);
        // Both the adapter and the saved field hold this same list object.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void itemSelected(WellnessItemChooseEvent event) {
        WellnessEntryFragment fragment = new WellnessEntryFragment_();
        fragment.setModel(event.getModel());
        // Uses the activity's manager because the detail replaces the content in the activity
        // frame where this fragment was added. With the transaction on the back stack, back
        // returns to the list.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.basic_activity_content_frame, fragment, "WellnessEntryFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Must be called before the view is created, since bindItems reads it then.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Must be called before the view is created; a null model shows only the header.
     */
    public void setWellnessModel(WellnessModel wellnessModel) {
        this.wellnessModel = wellnessModel;
    }

    @AfterViews
    public void initViews() {
        ((WellnessActivity)getActivity()).getToolbar().setTitle(R.string.wellness_title);
        setHasOptionsMenu(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        bindItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up finishes the whole activity instead of popping the back stack. The superclass
        // result is returned in every case.
        if(item.getItemId()  == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, including a return from the detail fragment or from the
        // background.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.wellness, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means row choices are handled only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
