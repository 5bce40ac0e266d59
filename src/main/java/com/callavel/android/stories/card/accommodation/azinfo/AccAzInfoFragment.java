/*
 * Shows the model's catalog as an alphabetical list. buildItems groups entries by the uppercased
 * first character of their key, emitting a header row and then that section's entries, and hands
 * the result to the adapter. Sections follow the order in which letters first appear in the
 * catalog, not alphabetical order. A tap on an entry arrives as an AccAzInfoEntryClickEvent over
 * the EventBus, which is registered only between onStart and onStop, and pushes a detail fragment
 * onto the back stack. The model must be set through setModel before views are set up.
 */
package com.callavel.android.stories.card.accommodation.azinfo;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.azinfo.detail.AccAzInfoEntryClickEvent;
import com.callavel.android.stories.card.accommodation.azinfo.detail.AccAzInfoEntryFragment;
import com.callavel.android.stories.card.accommodation.azinfo.detail.AccAzInfoEntryFragment_;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoEntry;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoModel;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoRecyclerModel;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.acc_azinfo_fragment)
public class AccAzInfoFragment extends Fragment {

    @ViewById
    RecyclerView recyclerView;

    @InstanceState
    AccAzInfoModel model;
    ArrayList<AccAzInfoRecyclerModel> items;

    @Bean
    AccAzInfoAdapter adapter;

    /**
     * Example: keys "pool", "Bar", "parking" give sections P and B, so the rows become header P,
     * pool, parking, header B, Bar.
     */
    private void buildItems() {
        ArrayList<AccAzInfoRecyclerModel> recyclerModels = new ArrayList<>();

        // A null model produces an empty list, which still replaces the adapter's items.
        if (model != null) {

            // Szedjük ki az első leteket és alakítsuk string-gé
            ArrayList<String> sections = new ArrayList<>();

            // Each key must be non-empty, since its first character is read.
            for (AccAzInfoEntry azInfoEntry : model.getCatalog()) {

                // Get a new uppercae String just with the first letter car
                String firstLetter = Character.toString(azInfoEntry.getKey().charAt(0)).toUpperCase();

                // Ne legyen ilyen section a sections listában

                boolean sectionAlreadyThere = false;

                // A linear scan of the sections seen so far keeps the sections in first-appearance
                // order.
                for (String section : sections) {
                    if (section.equals(firstLetter)) sectionAlreadyThere = true;
                }

                if (!sectionAlreadyThere) sections.add(firstLetter);
            }

            // Végigmegyünk a szekciókon és mindet adjuk hozzá és megkeresi hozzá az entriket

            for (String section : sections) {

                // Feltesszük a section lap

                recyclerModels.add(new AccAzInfoRecyclerModel(null, AccAzInfoRecyclerModel.AzItemType.header, section));

                // Mindegyik entrint ami a katalógusban van ebben a sectionban - itemként besordozzuk

                for (AccAzInfoEntry azInfoEntry : model.getCatalog()) {

                    // Get a new uppercae String just with the first letter car
                    String firstLetter = Character.toString(azInfoEntry.getKey().charAt(0)).toUpperCase();

                    // The whole catalog is rescanned for every section, so entries keep their
                    // catalog order within each section.
                    if (firstLetter.equals(section)) recyclerModels.add(new AccAzInfoRecyclerModel(azInfoEntry, AccAzInfoRecyclerModel.AzItemType.item, section));

                }
            }
        }

        // Ezzel az új értékekkel feltöltve használhatóvá tesszük a lisát a recyclerviewban

        items = recyclerModels;
        // Replaces the adapter's whole list, and notifyDataSetChanged redraws every row.
        adapter.setItems(recyclerModels);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void itemPressed(AccAzInfoEntryClickEvent event) {

        // The detail fragment replaces this list in the same frame, and the back-stack entry lets
        // Back return to the list.
        AccAzInfoEntryFragment fragment = new AccAzInfoEntryFragment_();
        fragment.setEntry(event.getEntry());

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.basic_activity_content_frame, fragment, "AccAzInfoFragment");
        ft.addToBackStack(null);
        ft.commit();

    }

    public void setModel(AccAzInfoModel model) {
        this.model = model;
    }

    @AfterViews
    public void setupViews() {
        ((AccAzInfoActivity) getActivity()).getToolbar().setTitle(R.string.acc_az_info);

        // Hogy a backmenu megjelenhessen
        setHasOptionsMenu(true);

        // Recyclerview valamilyen layoutmanagerrel
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);

        // Items are built only after the adapter is attached, so the first notify reaches the
        // RecyclerView.
        buildItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Home closes the whole activity, even from a detail fragment, and then falls
                // through to the superclass.
                getActivity().finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clicks posted while the fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
