/*
 * Extends TypeAheadFragment with AndroidAnnotations wiring. Services are injected before the
 * superclass onCreate, the layout is inflated in onCreateView, and onViewCreated notifies the
 * listener. The listener binds backgroundImageView and recyclerView and then calls setup.
 * FragmentBuilder_ creates instances with an arguments bundle.
 */
package com.callavel.android.typeahead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.typeahead.service.TypeAheadHistoryService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TypeAheadFragment_
        extends TypeAheadFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs inside the notifier swap and before super.onCreate. The listener is therefore
        // registered on this fragment's notifier, and historyService and volleyRequests exist
        // before any superclass lifecycle code uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating type_ahead_fragment when the superclass supplies no view.
        // rootView is kept for view lookups.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.type_ahead_fragment, container, false);
        }
        return rootView;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        historyService = TypeAheadHistoryService_.getInstance(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after it is destroyed.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Clears the view references so the fragment keeps none of a destroyed view. They are bound
     * again on the next onViewChanged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        backgroundImageView = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backgroundImageView = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // setup needs both views, so it is called only after they are bound.
        setup();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<TypeAheadFragment_.FragmentBuilder_, TypeAheadFragment>
    {


        @Override
        public TypeAheadFragment build() {
            TypeAheadFragment_ fragment_ = new TypeAheadFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
