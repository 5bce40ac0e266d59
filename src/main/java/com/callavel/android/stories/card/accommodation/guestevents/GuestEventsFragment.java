/*
 * Shows the guest events catalog as a vertical list: a header row, then one row per catalog entry,
 * each row carrying the phone. The host sets model and phone before views exist, then
 * setUpRecyclerView wires the adapter and fills it. While started, the fragment listens on the
 * EventBus for item choices and swaps itself for a detail fragment on the back stack. The home
 * button closes the whole activity.
 */
package com.callavel.android.stories.card.accommodation.guestevents;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.card.accommodation.guestevents.detail.GuestEventsEntryFragment;
import com.callavel.android.stories.card.accommodation.guestevents.detail.GuestEventsEntryFragment_;
import com.callavel.android.stories.card.accommodation.guestevents.events.GuestEventsItemChooseEvent;
import com.callavel.android.stories.card.accommodation.guestevents.list.GuestEventsAdapter;
import com.callavel.android.stories.card.accommodation.guestevents.list.GuestEventsItemModel;
import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsEntry;
import com.callavel.android.stories.card.accommodation.guestevents.model.GuestEventsModel;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.guest_events_fragment)
public class GuestEventsFragment extends Fragment {
    @InstanceState GuestEventsModel model;
    @InstanceState String phone;
    @Bean GuestEventsAdapter adapter;
    @Bean MixPanelService mixPanelService;
    /**
     * Rebuilt from model on each populateItems call, and also written to the saved state.
     */
    @InstanceState ArrayList<GuestEventsItemModel> items;

    @ViewById RecyclerView recyclerView;

    private void populateItems() {
        ArrayList<GuestEventsItemModel> items = new ArrayList<>();

        // A null model or an empty catalog yields an empty list with no header. For example, three
        // entries give four rows: the header at index 0 and the entries at 1 to 3.
        if (model != null && !CollectionUtils.isEmpty(model.getCatalog())) {
            GuestEventsItemModel header = new GuestEventsItemModel(null, GuestEventsItemModel.GuestEventsItemType.header, null);
            items.add(header);

            for (GuestEventsEntry entry : model.getCatalog()) {
                GuestEventsItemModel item = new GuestEventsItemModel(entry, GuestEventsItemModel.GuestEventsItemType.item, phone);
                items.add(item);
            }
        }

        this.items = items;
        // The adapter receives the same list instance that items holds.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void itemSelected(GuestEventsItemChooseEvent event) {
        GuestEventsEntryFragment fragment = new GuestEventsEntryFragment_();
        fragment.setModel(event.getModel());

        // The detail fragment replaces this one in the activity's content frame. The back-stack
        // entry lets Back return to the list.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.basic_activity_content_frame, fragment, "GuestEventsEntryFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Both setters must run before setUpRecyclerView, because populateItems reads phone and model
     * at that point.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setModel(GuestEventsModel model) {
        this.model = model;
    }

    /**
     * The cast requires the host to be a GuestEventsActivity. Enabling the options menu is what
     * routes the home button to onOptionsItemSelected.
     */
    @AfterViews
    public void setUpRecyclerView() {
        ((GuestEventsActivity)getActivity()).getToolbar().setTitle(R.string.acc_guest_events);

        setHasOptionsMenu(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        populateItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity instead of popping the back stack; the call still falls
        // through to the superclass.
        if(id == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, including each return from the detail fragment.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.guestEventsDetail, null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only the started span, so choices posted while this fragment is
        // stopped, such as under the detail screen, are not handled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
