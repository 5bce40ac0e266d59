/*
 * Shows a vertical RecyclerView list of MiniStory rows and keeps the list across saved state. The
 * stories field is the list the adapter is given. setUpViews hands it over once the views exist,
 * setStories swaps in a new list and refreshes, and replaceStories only changes the current list's
 * contents. onCreate restores the list from the bundle before any view is built, and
 * onSaveInstanceState writes it back under the same "stories" key.
 */
package com.callavel.android.maplist.list;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.maplist.MapListWrapperFragment;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.callavel.android.stories.model.MiniStory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.list_fragment)
public class ListFragment extends Fragment {

    @ViewById
    public RecyclerView recyclerView;

    @Bean
    public ListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    @Bean
    MixPanelService mixPanelService;

    private ArrayList<MiniStory> stories = new ArrayList<>();

    /**
     * Casts getParentFragment, so this fragment must sit inside a MapListWrapperFragment or a
     * ClassCastException is thrown.
     */
    public void captureBitmap() {

        recyclerView.setDrawingCacheEnabled(true);
        Bitmap bitmap = recyclerView.getDrawingCache();
        ((MapListWrapperFragment) getParentFragment()).showFilter(bitmap);

    }

    /**
     * Edits the current list in place and keeps its reference, but does not tell the adapter; the
     * caller has to trigger a refresh.
     */
    public void replaceStories(List<MiniStory> stories) {
        this.stories.clear();
        this.stories.addAll(stories);
    }

    /**
     * Replaces the list reference, so later replaceStories calls and state saves act on this new
     * list.
     */
    public void setStories(ArrayList<MiniStory> stories) {
        this.stories = stories;
        adapter.setItems(stories);
        adapter.notifyDataSetChanged();
    }

    @AfterViews
    public void setUpViews() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItems(stories);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableArrayList returns null when the key is absent, which leaves stories null;
        // onSaveInstanceState checks for that.
        if (null != savedInstanceState) {
            stories = savedInstanceState.getParcelableArrayList("stories");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
        // Rebuilds the activity menu now that this fragment has declared it has one.
        getActivity().invalidateOptionsMenu();
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.searchList, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips saving when a restore produced null, so no null entry is written under the key.
        if (null != stories) {
            outState.putParcelableArrayList("stories", stories);
        }
    }
}
