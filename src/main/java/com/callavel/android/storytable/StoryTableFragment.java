/*
 * Shows a titled, one-column list of story table sections over a background image. The host passes
 * the title and models through the setters before the fragment is added. Once the views are bound,
 * setupRecyclerView hands the models to the adapter, and onSaveInstanceState together with
 * onCreate carries them across recreation. While started, the fragment is subscribed to the event
 * bus, so a sticky background bitmap event is drawn into the background view, even one posted
 * before the fragment started.
 */
package com.callavel.android.storytable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.callavel.android.MainActivity;
import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.reusablecomponents.recyclerview.RecyclerViewMarginDecorator;
import com.callavel.android.warmup.Background1Bitmap;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.story_table_fragment)
public class StoryTableFragment extends Fragment {

    @ViewById
    AutofitRecyclerView recyclerView;

    @Bean
    StoryTableAdapter adapter;

    @ViewById
    ImageView backgroundImage;

    private ArrayList<StoryTableModel> models;
    private String title;

    @AfterViews
    public void setupRecyclerView() {

        // A grid with a span count of one, so each header and each row takes a full line.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
        recyclerView.setAdapter(adapter);
        // Treats the RecyclerView's own size as independent of the adapter contents, which lets it
        // skip a relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewMarginDecorator(getContext(), R.dimen.marginZero, R.dimen.marginZero)); // set margins between all items
        recyclerView.setAdapter(adapter);

        // set items with method of adapter:
        adapter.setModels(models);
    }

    /**
     * Must be called before the view is built, because the models are read only in
     * setupRecyclerView.
     */
    public void setModels(ArrayList<StoryTableModel> models) {
        this.models = models;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores what onSaveInstanceState stored under the same keys, since the activity calls
        // the setters only on first creation.
        if (savedInstanceState != null) {
            models = savedInstanceState.getParcelableArrayList("table");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Casts the host to MainActivity to reach its action bar and toolbar; the title is applied
        // again on every resume.
        final MainActivity activity = (MainActivity)getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        // The toolbar's up arrow finishes the whole host activity rather than popping the
        // fragment.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("table", models);
        outState.putString("title", title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so no events arrive while the fragment is stopped;
        // each registration redelivers the latest sticky background event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread, which touching the ImageView requires.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBackground(final Background1Bitmap event){
        backgroundImage.setImageBitmap(event.getBitmap());
    }
}
