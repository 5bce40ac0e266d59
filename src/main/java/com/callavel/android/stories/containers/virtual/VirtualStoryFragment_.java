/*
 * Adds the AndroidAnnotations wiring to VirtualStoryFragment. Beans are looked up and saved fields
 * restored before the base onCreate, and the story_abstract_fragment layout is inflated when the
 * base class returns no view. After onViewCreated, the recycler and background views are bound
 * before the list is set up and the story request is sent. Besides the base story fields, the
 * query is saved and restored under the key "virtualStory", so a recreated fragment can resend its
 * request. FragmentBuilder_ creates instances carrying the builder's arguments.
 */
package com.callavel.android.stories.containers.virtual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.model.VirtualTopStoryQueryModel;
import com.callavel.android.stories.service.StoryCardCleaner_;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualStoryFragment_
    extends VirtualStoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreate makes it current so init_ registers this fragment on it, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Returns null before onCreateView and after onDestroyView, so bindings made then come out as
     * null fields.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made in
        // init_ go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that beans and the restored query are in place when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is kept when present; otherwise the layout is inflated without
        // attaching, because the framework adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.story_abstract_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references after the base teardown; onViewChanged rebinds them for the
        // next view.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        backgroundImageView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        storyCardCleaner = StoryCardCleaner_.getInstance_(getActivity());
        topCellPosition = GetTopCellPosition_.getInstance_(getActivity());
        RemoteConfigService_.getInstance_(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        RequestResultHelper_.getInstance(getActivity());
        locationService = LocationService_.create(getActivity());
        accommodationService = AccommodationService_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * On a first start nothing is restored, and storyQuery keeps the value given through
     * setStoryQuery. Otherwise each field, including the query, is overwritten from the bundle.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        storyId = savedInstanceState.getString("storyId");
        toolBarSubtitle = savedInstanceState.getString("toolBarSubtitle");
        toolBarTitle = savedInstanceState.getString("toolBarTitle");
        story = ((Story) savedInstanceState.getParcelable("story"));
        latestHeaderPosition = savedInstanceState.getInt("latestHeaderPosition");
        statusBarAlpha = savedInstanceState.getInt("statusBarAlpha");
        // Read under "virtualStory", the key onSaveInstanceState writes it to. A mismatch would
        // leave the query null, and loadStoryFromAssets dereferences it.
        storyQuery = ((VirtualTopStoryQueryModel) savedInstanceState.getParcelable("virtualStory"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("storyId", storyId);
        outState.putString("toolBarSubtitle", toolBarSubtitle);
        outState.putString("toolBarTitle", toolBarTitle);
        outState.putParcelable("story", story);
        outState.putInt("latestHeaderPosition", latestHeaderPosition);
        outState.putInt("statusBarAlpha", statusBarAlpha);
        outState.putParcelable("virtualStory", storyQuery);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first since setupRecyclerView and loadStoryFromAssets use them. The
        // request therefore goes out for every new view, including after a rotation.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        setupRecyclerView();
        loadStoryFromAssets();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VirtualStoryFragment>
    {

        @Override
        public VirtualStoryFragment build() {
            // Builds the subclass so the injection and binding above apply, and passes on the
            // arguments gathered by the builder.
            VirtualStoryFragment_ fragment_ = new VirtualStoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
