/*
 * Subclass of AbstractStoryFragment that carries out its annotations: it injects the two beans,
 * saves and restores the @InstanceState fields under fixed keys, inflates story_abstract_fragment,
 * binds the two views and then runs loadStoryFromAssets followed by setupRecyclerView. onCreate
 * restores state before the parent's onCreate builds the adapter, and view binding starts from
 * onViewCreated through the notifier.
 */
package com.callavel.android.stories.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.stories.service.StoryCardCleaner_;
import com.callavel.android.stories.toolbareffects.GetTopCellPosition_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AbstractStoryFragment_ extends AbstractStoryFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        storyCardCleaner = StoryCardCleaner_.getInstance_(getActivity());
        topCellPosition = GetTopCellPosition_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView clears it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routes the listener registration made in init_ to this instance's notifier, then puts
        // the previous notifier back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so beans and restored fields are in place when the
        // parent builds its adapter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the fragment layout without attaching it, since the fragment
            // manager adds the returned view to container.
            contentView_ = inflater.inflate(R.layout.story_abstract_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed view hierarchy is not kept alive by this
        // fragment.
        contentView_ = null;
        recyclerView = null;
        backgroundImageView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in restoreSavedInstanceState_; story is stored as a Parcelable.
        outState.putString("storyId", storyId);
        outState.putString("toolBarSubtitle", toolBarSubtitle);
        outState.putString("toolBarTitle", toolBarTitle);
        outState.putParcelable("story", story);
        outState.putInt("latestHeaderPosition", latestHeaderPosition);
        outState.putInt("statusBarAlpha", statusBarAlpha);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        // The two @AfterViews methods run in this order, so the story is loaded before the
        // RecyclerView is given its adapter.
        loadStoryFromAssets();
        setupRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle and every field keeps its default.
        if (savedInstanceState == null) {
            return;
        }
        storyId = savedInstanceState.getString("storyId");
        toolBarSubtitle = savedInstanceState.getString("toolBarSubtitle");
        toolBarTitle = savedInstanceState.getString("toolBarTitle");
        story = savedInstanceState.getParcelable("story");
        latestHeaderPosition = savedInstanceState.getInt("latestHeaderPosition");
        statusBarAlpha = savedInstanceState.getInt("statusBarAlpha");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AbstractStoryFragment>
    {


        @Override
        public AbstractStoryFragment build() {
            // Builds this subclass rather than the parent so the annotation wiring applies, and
            // hands it the collected arguments.
            AbstractStoryFragment_ fragment_ = new AbstractStoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
