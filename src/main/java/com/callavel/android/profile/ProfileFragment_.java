/*
 * Adds view lookup, service and adapter setup and a builder to the profile screen fragment,
 * filling the fields that its parent class declares. The order of calls matters. onCreate
 * registers this fragment as the listener on its own notifier and fetches the services and the
 * adapter. onCreateView keeps the root view. onViewCreated then fires onViewChanged, which finds
 * the recycler view and background image and calls initViews. onDestroyView drops every view
 * reference so nothing is held after the view is gone.
 */
package com.callavel.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragment_
        extends ProfileFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * and view lookups rely on that.
     */
    private View rootView_;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the parent class supplies no view of its own; the
        // view is not attached to the container, because the fragment manager attaches it.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.profile_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView_;
        // Returning null outside the view's lifetime lets lookups made too early or too late yield
        // null rather than throw.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed views be collected while the fragment
        // instance itself lives on, for example on the back stack.
        rootView_ = null;
        recyclerView = null;
        super.backgroundImage = null;
    }

    public static ProfileFragment_.FragmentBuilder_ builder() {
        return new ProfileFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration inside init_ lands on this
        // fragment's own notifier; the previous one is restored afterwards, so nesting is left
        // intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        accommodationService = AccommodationService_.getInstance(getActivity());
        userService = UserService_.getInstance_(getActivity());
        adapter = ProfileFragmentAdapter_.create(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The IDs must exist in the profile_fragment layout; a missing ID leaves the field null
        // before initViews runs.
        recyclerView = ((AutofitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        backgroundImage = ((ImageView) hasViews.internalFindViewById(R.id.backgroundImageView));
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ProfileFragment_.FragmentBuilder_, ProfileFragment>
    {


        @Override
        public ProfileFragment build() {
            ProfileFragment_ fragment_ = new ProfileFragment_();
            // The arguments gathered by the builder are attached before the fragment is returned,
            // so they are present by the time onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
