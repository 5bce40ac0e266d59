/*
 * Extends the snow report fragment to fill its helpers, save and restore its state fields in the
 * instance Bundle, and bind the recycler and background views. onCreate installs this fragment's
 * view notifier around init_ and the parent onCreate. Once the view exists, onViewCreated fires
 * the notifier. It finds views in the inflated layout, loads the story from assets and sets up the
 * recycler view. The nested builder creates instances with arguments.
 */
package com.callavel.android.snowreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.model.Story;
import com.callavel.android.stories.service.StoryCardCleaner_;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SnowReportFragment_
    extends SnowReportFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one. Otherwise the story layout is inflated
        // without attaching it, because the fragment framework attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.story_abstract_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups read contentView_, which onCreateView has set by this point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is usable here because onCreate runs only after the fragment is attached.
        storyCardCleaner = StoryCardCleaner_.getInstance_(getActivity());
        topCellPosition = GetTopCellPosition_.getInstance_(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        requestResultHelper = RequestResultHelper_.getInstance(getActivity());
        // State is restored before super.onCreate, so the parent already sees restored fields such
        // as story and toolBarTitle.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after onDestroyView clears contentView_.
        return(contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recycler_view);
        backgroundImageView = hasViews.internalFindViewById(R.id.backgroundImageView);
        // Runs on every view creation, so after the view is rebuilt the story is loaded again and
        // the list is set up again.
        loadStoryFromAssets();
        setupRecyclerView();
    }

    public static SnowReportFragment_.FragmentBuilder_ builder() {
        return new SnowReportFragment_.FragmentBuilder_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key must match the one read in restoreSavedInstanceState_. A newly saved field
        // needs a line in both places, or it resets on recreation.
        outState.putString("storyId", storyId);
        outState.putString("toolBarSubtitle", toolBarSubtitle);
        outState.putString("toolBarTitle", toolBarTitle);
        outState.putParcelable("story", story);
        outState.putInt("latestHeaderPosition", latestHeaderPosition);
        outState.putInt("statusBarAlpha", statusBarAlpha);
        outState.putBoolean("displayBackIconActionBar", displayBackIconActionBar);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a fresh creation the field initializers stay in effect, for example
        // displayBackIconActionBar stays false.
        if (savedInstanceState == null) {
            return;
        }
        storyId = savedInstanceState.getString("storyId");
        toolBarSubtitle = savedInstanceState.getString("toolBarSubtitle");
        toolBarTitle = savedInstanceState.getString("toolBarTitle");
        // Keys that are missing fall back to Bundle defaults: null for strings and the story, 0
        // for ints and false for the boolean.
        story = (Story) savedInstanceState.getParcelable("story");
        latestHeaderPosition = savedInstanceState.getInt("latestHeaderPosition");
        statusBarAlpha = savedInstanceState.getInt("statusBarAlpha");
        displayBackIconActionBar = savedInstanceState.getBoolean("displayBackIconActionBar");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets the destroyed view hierarchy be released while the
        // fragment itself lives on.
        contentView_ = null;
        recyclerView = null;
        backgroundImageView = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SnowReportFragment>
    {

        @Override
        public SnowReportFragment build() {
            // Builds the subclass so injection and state restore run; args come from the
            // FragmentBuilder base.
            SnowReportFragment_ fragment_ = new SnowReportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
