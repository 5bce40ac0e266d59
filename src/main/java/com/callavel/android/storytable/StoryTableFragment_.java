/*
 * Adds AndroidAnnotations wiring to the story table fragment. onCreate creates the adapter bean
 * for the host activity. onCreateView inflates story_table_fragment when the parent returns no
 * view. onViewCreated fires a per-instance notifier whose listener binds the views and calls
 * setupRecyclerView. onDestroyView drops the view references, and FragmentBuilder_ builds
 * instances that carry its argument bundle.
 */
package com.callavel.android.storytable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryTableFragment_ extends StoryTableFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around init_ makes registerOnViewChangedListener attach to this fragment's own
        // notifier rather than whichever one is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.story_table_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onCreate runs after the fragment is attached, so getActivity gives the host activity as
        // the adapter's context.
        adapter = StoryTableAdapter_.create(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so nothing holds the destroyed view hierarchy; internalFindViewById returns null
        // while rootView is null.
        rootView = null;
        super.backgroundImage = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        super.backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.backgroundImageView);
        recyclerView = (AutofitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        // Called only after both fields are assigned, so setupRecyclerView sees the bound recycler
        // view.
        setupRecyclerView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<StoryTableFragment_.FragmentBuilder_, StoryTableFragment> {

        @Override
        public StoryTableFragment build() {
            StoryTableFragment_ fragment_ = new StoryTableFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
