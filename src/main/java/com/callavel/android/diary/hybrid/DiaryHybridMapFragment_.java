/*
 * Subclass of DiaryHybridMapFragment that wires up its lifecycle. onCreate registers it with its
 * own notifier and restores the camera position, selected index and entries from the saved bundle.
 * onCreateView returns the superclass view or inflates diary_hybrid_fragment. onViewCreated fires
 * the notifier, whose onViewChanged looks up the map and pager and runs initViews. State is saved
 * under the same three keys the restore step reads, and FragmentBuilder_ builds this subclass with
 * the builder's arguments.
 */
package com.callavel.android.diary.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.servicelayer.diary.DiaryService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryHybridMapFragment_
    extends DiaryHybridMapFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lasts only through init_, so only this fragment's registration lands
        // on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The restored fields are already set when super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        DiaryService_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.diary_hybrid_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the references makes internalFindViewById return null and releases the old view
        // tree.
        mapView = null;
        pager = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are looked up before initViews, which uses them straight away.
        mapView = hasViews.internalFindViewById(R.id.diary_map_fragment);
        pager = hasViews.internalFindViewById(R.id.diary_hybrid_recycler_view);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("savedCameraPosition", cameraPosition);
        outState.putInt("currentDisplayedItem", selectedIndex);
        outState.putParcelableArrayList("entries", entries);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        cameraPosition = savedInstanceState.getParcelable("savedCameraPosition");
        // For a missing key, getInt gives 0 and the parcelable getters give null.
        selectedIndex = savedInstanceState.getInt("currentDisplayedItem");
        entries = savedInstanceState.getParcelableArrayList("entries");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so initViews runs once for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiaryHybridMapFragment_.FragmentBuilder_, DiaryHybridMapFragment>
    {


        @Override
        public DiaryHybridMapFragment build() {
            DiaryHybridMapFragment_ fragment_ = new DiaryHybridMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
