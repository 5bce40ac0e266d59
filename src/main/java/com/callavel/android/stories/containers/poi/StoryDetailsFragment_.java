/*
 * Adds the AndroidAnnotations wiring to StoryDetailsFragment. It looks up the service beans and
 * restores saved fields before the base onCreate runs, and inflates the story_abstract_fragment
 * layout when the base class supplies no view. Once the view exists, it binds the recycler view,
 * background image and shopping button, then sets up the list and loads the story. Instance state
 * is written and read under the same six keys, and view references are dropped in onDestroyView so
 * a destroyed view is not held. FragmentBuilder_ creates instances that carry the builder's
 * arguments.
 */
package com.callavel.android.stories.containers.poi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.location.LocationService_;
import com.callavel.android.servicelayer.remoteconfig.RemoteConfigService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.service.StoryCardCleaner_;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryDetailsFragment_
    extends StoryDetailsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreate installs it as the current one, so the registration in init_
     * attaches this fragment as its listener. onViewCreated then fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * Returns null until onCreateView has stored a root view, and again after onDestroyView. View
     * lookups in onViewChanged then yield null fields instead of failing.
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
        // The previous notifier is swapped back after super.onCreate, so registrations made during
        // init_ land on this fragment's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that beans and restored fields are already set when the
        // base class's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins. The layout is inflated only when it returns
        // null, with attachToRoot false because the framework adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.story_abstract_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every view reference after the base teardown; onViewChanged binds them again when
        // a new view is created.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        backgroundImageView = null;
        shoppingButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        storyCardCleaner = StoryCardCleaner_.getInstance_(getActivity());
        topCellPosition = GetTopCellPosition_.getInstance_(getActivity());
        remoteConfigService = RemoteConfigService_.getInstance_(getActivity());
        diaryService = DiaryService_.getInstance(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        userService = UserService_.getInstance_(getActivity());
        LocationService_.create(getActivity());
        accommodationService = AccommodationService_.getInstance(getActivity());
        RequestResultHelper_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Leaves the fields untouched on a first start, when the bundle is null. Otherwise it reads
     * the keys written in onSaveInstanceState, where a missing int key yields 0.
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match those read in restoreSavedInstanceState_, or a restored fragment
        // loses that field.
        super.onSaveInstanceState(outState);
        outState.putString("storyId", storyId);
        outState.putString("toolBarSubtitle", toolBarSubtitle);
        outState.putString("toolBarTitle", toolBarTitle);
        outState.putParcelable("story", story);
        outState.putInt("latestHeaderPosition", latestHeaderPosition);
        outState.putInt("statusBarAlpha", statusBarAlpha);
    }

    /**
     * Called through the notifier after onViewCreated. Views are bound first because
     * setupRecyclerView and loadStoryFromAssets use them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        shoppingButton = ((TextView) hasViews.internalFindViewById(R.id.shopping_button));
        setupRecyclerView();
        loadStoryFromAssets();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StoryDetailsFragment>
    {

        /**
         * Builds the subclass rather than the base class, so the injection and view binding above
         * apply, and hands it the arguments collected by the builder.
         */
        @Override
        public StoryDetailsFragment build() {
            StoryDetailsFragment_ fragment_ = new StoryDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
