/*
 * Wires a ListFragment to its layout and services. onCreate registers the fragment with its own
 * view-change notifier and injects MixPanelService and a ListAdapter_ before the base onCreate
 * runs. onCreateView inflates the list layout when the base returns no view. onViewCreated fires
 * the notifier, whose callback finds the RecyclerView and calls setUpViews. onDestroyView drops
 * the view references, and a later view creation looks them up again.
 */
package com.callavel.android.maplist.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListFragment_
    extends ListFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the bean fields are set before any base-class
        // lifecycle code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        adapter = ListAdapter_.create(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view exists.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list_fragment_recycler_view));
        // Runs on every view creation, so after a view is rebuilt the new RecyclerView is given
        // the layout manager and adapter again.
        setUpViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ListFragment>
    {


        @Override
        public ListFragment build() {
            // Creates the generated subclass, so a built fragment gets the injection and view
            // wiring above.
            ListFragment_ fragment_ = new ListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
