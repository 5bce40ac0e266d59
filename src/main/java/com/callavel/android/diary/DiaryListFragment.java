/*
 * Shows one page of diary entries in a vertical RecyclerView backed by a DiaryAdapter. Entries may
 * be set before the views exist, in which case they are only stored and handed to the adapter in
 * setupViews. Between onStart and onStop the fragment listens for UpdateChildFragment and
 * refreshes its adapter.
 */
package com.callavel.android.diary;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.servicelayer.dao.DiaryEntry;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.diary_list)
public class DiaryListFragment extends Fragment {

    public final static String className = DiaryListFragment.class.getSimpleName();

    @ViewById(R.id.diary_list_recycler_view)
    public RecyclerView recyclerView;

    @Bean
    public DiaryAdapter adapter;

    /**
     * Saved with instance state, so the page keeps its entries when recreated.
     */
    @InstanceState
    public  ArrayList<DiaryEntry> entries;

    private void setupAdapter() {


        String message = "favored entries: "+entries.size();
        adapter.setEntries(entries);


        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Before injection the adapter is null, so the list is only stored; setupAdapter passes it on
     * later.
     */
    public void setEntries(ArrayList<DiaryEntry> entries){

        this.entries=entries;

        if (adapter!=null) {

            adapter.setEntries(entries);
            adapter.notifyDataSetChanged();
        }

    }
    @AfterViews
    public void setupViews(){

        // Decoration and layout manager are added before the adapter is attached.
        recyclerView.addItemDecoration(new RecyclerViewMarginDecorator(getActivity(), R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginZero, R.dimen.marginSmall));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        setupAdapter();
    }

    @Override
    public void onStart(){
        super.onStart();

        adapter.notifyDataSetChanged();
        // Registered here and unregistered in onStop, so each start is matched by one stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){

        EventBus.getDefault().unregister(this);
        super.onStop();
    }



    /**
     * With the default thread mode this runs on the posting thread, which here is the thread that
     * called DiaryFragment.refreshPages.
     */
    @Subscribe
    public void updateChild(UpdateChildFragment event){

        adapter.notifyDataSetChanged();
    }
}
