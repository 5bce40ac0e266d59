/*
 * Subclass of DashboardFragment that uses AndroidAnnotations to inject its beans and bind its
 * views. During onCreate it installs its own view-change notifier, assigns the app, service and
 * helper fields, and restores the saved story and toolbar state before the parent's onCreate runs.
 * onCreateView keeps the root view and onViewCreated fires the notifier. onViewChanged then looks
 * up the recycler, background and content views and runs the loading and recycler setup, and
 * onDestroyView drops those references. FragmentBuilder_ creates new instances carrying the
 * builder's arguments.
 */
package com.callavel.android.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper_;
import com.callavel.android.rest.volley.VolleyClient_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.stories.service.StoryCardCleaner_;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardFragment_ extends DashboardFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only while onCreate runs, so the registration in init_ goes to this
        // fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = CallavelApp_.getInstance();
        storyCardCleaner = StoryCardCleaner_.getInstance_(getActivity());
        topCellPosition = GetTopCellPosition_.getInstance_(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        remoteConfigService = RemoteConfigService_.getInstance_(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        volleyClient = VolleyClient_.getInstance(getActivity());
        userService = UserService_.getInstance_(getActivity());
        storyCardCleaner2 = StoryCardCleaner_.getInstance_(getActivity());
        RequestResultHelper_.getInstance(getActivity());
        // Restored inside init_, so the story and toolbar fields are already set when
        // DashboardFragment.onCreate and its parent run.
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no bundle, so the fields keep their defaults.
        if (savedInstanceState == null) {
            return ;
        }
        storyId = savedInstanceState.getString("storyId");
        toolBarSubtitle = savedInstanceState.getString("toolBarSubtitle");
        toolBarTitle = savedInstanceState.getString("toolBarTitle");
        story = savedInstanceState.getParcelable("story");
        // getInt returns 0 when the key is missing, so a bundle saved without these keys resets
        // both values to zero.
        latestHeaderPosition = savedInstanceState.getInt("latestHeaderPosition");
        statusBarAlpha = savedInstanceState.getInt("statusBarAlpha");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is the annotated layout
        // inflated here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.story_abstract_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the references are cleared; internalFindViewById
        // then returns null until the next onCreateView.
        rootView = null;
        recyclerView = null;
        backgroundImage = null;
        backgroundImage = null;
        contentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle objectState) {
        super.onSaveInstanceState(objectState);
        objectState.putString("storyId", storyId);
        objectState.putString("toolBarSubtitle", toolBarSubtitle);
        objectState.putString("toolBarTitle", toolBarTitle);
        // The story is saved as a Parcelable, so restoreSavedInstanceState_ can put it back on
        // re-creation.
        objectState.putParcelable("story", story);
        objectState.putInt("latestHeaderPosition", latestHeaderPosition);
        objectState.putInt("statusBarAlpha", statusBarAlpha);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups at those times
        // return null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        backgroundImage = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        contentView = ((View) hasViews.internalFindViewById(R.id.blackView));
        // Runs only after all three fields are assigned, since loadStoryFromAssets uses
        // recyclerView and contentView.
        loadStoryFromAssets();
        setupRecyclerView();
        loadStoryFromAssets();
    }

    public static DashboardFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DashboardFragment_.FragmentBuilder_, DashboardFragment>
    {


        @Override
        public DashboardFragment build() {
            DashboardFragment_ fragment_ = new DashboardFragment_();
            // args holds whatever was collected through the FragmentBuilder base and becomes the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
