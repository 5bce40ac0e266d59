/*
 * Subclass of HybridMapFragment that wires in its dependencies and views and moves selected calls
 * onto the right thread. onCreate fills the adapter, accommodation service and story cache before
 * the parent's onCreate runs. onCreateView supplies the map_fragment layout when the parent
 * returns none, and onViewCreated then triggers onViewChanged, which looks up the map, list and
 * progress views and calls setupViews. fillClusters, addStories and updateBottomList are re-run on
 * a background executor, while the progress, bottom-list and camera methods are posted to the main
 * thread.
 */
package com.callavel.android.maplist.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.cache.CallavelLruCache_;
import com.callavel.android.stories.model.MiniStory;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HybridMapFragment_
    extends HybridMapFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier; only listeners registered while it is installed as the current
     * notifier get the view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept for internalFindViewById; it is null before onCreateView and after
     * onDestroyView, and view lookups then return null.
     */
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may build no view of its own, in which case the fragment's layout is inflated
        // here, unattached, for the container to add.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.map_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the parent's view work finishes before the view fields are bound and
        // setupViews is called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one so the registration in init_
        // attaches to it, then puts the previous one back so views built elsewhere are not
        // captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Called before super.onCreate, so the adapter and services already exist when the
        // parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // MapRecyclerViewAdapter_.getInstance builds a new adapter on each call, so each fragment
        // gets its own.
        adapter = MapRecyclerViewAdapter_.getInstance(getActivity());
        accommodationService = AccommodationService_.getInstance(getActivity());
        storyCache = CallavelLruCache_.getInstance(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference when the view hierarchy is torn down, so the fragment holds
        // no destroyed views and the next onViewChanged binds fresh ones.
        contentView_ = null;
        mapView = null;
        recyclerView = null;
        progressBar = null;
    }

    @Override
    public void fillClusters() {
        // Runs the parent's fillClusters off the main thread; the empty id and serial give the
        // task no cancel key and no ordering queue.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HybridMapFragment_.super.fillClusters();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught exception handler instead of
                    // vanishing inside the executor, so it still reaches crash handling.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addStories(final ArrayList<MiniStory> stories, final boolean count, final boolean grabMarkerPop) {
        // Same hand-off for addStories; the list reference is captured and read later on the
        // worker thread, so changing it after the call changes what gets added.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HybridMapFragment_.super.addStories(stories, count, grabMarkerPop);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateBottomList(final Projection projection) {
        // Unlike the other tasks, this one carries the id "updateBottomList", the key
        // BackgroundExecutor uses to cancel pending tasks by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("updateBottomList", 0, "") {


            @Override
            public void execute() {
                try {
                    HybridMapFragment_.super.updateBottomList(projection);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void showProgress() {
        // Posts the parent's showProgress to the main thread, since view changes must run there;
        // the call can return before the progress bar changes.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridMapFragment_.super.showProgress();
            }
        }, 0);
    }

    @Override
    public void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridMapFragment_.super.hideProgress();
            }
        }, 0);
    }

    @Override
    public void showBottomList(final ArrayList<MiniStory> storyIds) {
        // Queued on the main thread like the progress calls, so the list is updated on the thread
        // RecyclerView requires.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridMapFragment_.super.showBottomList(storyIds);
            }
        }, 0);
    }

    @Override
    public void fitCameraToStories(final ArrayList<MiniStory> stories, final boolean addSearchPoint, final boolean movetoExactlocation) {
        // Camera moves touch the Google Map, which has to be driven from the main thread, so they
        // are posted there too.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridMapFragment_.super.fitCameraToStories(stories, addSearchPoint, movetoExactlocation);
            }
        }, 0);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Guards lookups made before the view exists or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the three views from the inflated layout and only then calls setupViews, so it
        // runs with the fields already assigned.
        mapView = hasViews.internalFindViewById(R.id.map_fragment_map_view);
        recyclerView = hasViews.internalFindViewById(R.id.map_fragment_recycler_view);
        progressBar = hasViews.internalFindViewById(R.id.doodle);
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HybridMapFragment>
    {


        @Override
        public HybridMapFragment build() {
            // Builds this subclass rather than the bare HybridMapFragment, so the wiring above is
            // in place, and attaches the arguments the builder collected.
            HybridMapFragment_ fragment_ = new HybridMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
