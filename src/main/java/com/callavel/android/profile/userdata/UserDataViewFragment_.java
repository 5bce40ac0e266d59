/*
 * Builds the user data fragment and connects its views, services and adapter. onCreate registers
 * this fragment on its own notifier and creates the tracking service, user service and adapter.
 * onCreateView inflates profile_fragment because the parent class supplies no view. onViewCreated
 * fires onViewChanged, which finds the list and background image and then calls setupViews, so
 * setup always runs with the views present. onDestroyView clears the view references.
 */
package com.callavel.android.profile.userdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.recyclerview.AutofitRecyclerView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDataViewFragment_ extends UserDataViewFragment implements HasViews, OnViewChangedListener
{

    public static class FragmentBuilder_ extends FragmentBuilder<UserDataViewFragment_.FragmentBuilder_, UserDataViewFragment>
    {


        @Override
        public UserDataViewFragment build()
        {
            UserDataViewFragment_ fragment_ = new UserDataViewFragment_();
            // Builder arguments are attached before return, so getArguments sees them from
            // onCreate on.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private View rootView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // The parent fragment is built with no layout, so super gives null, and the
        // profile_fragment layout is inflated here.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView_ == null)
        {
            rootView_ = inflater.inflate(R.layout.profile_fragment, container, false);
        }
        return rootView_;
    }

    @SuppressWarnings({
            "hiding",
            "unchecked"
    })
    public <T extends View> T internalFindViewById(int id)
    {
        View view = rootView_;
        // Null before onCreateView and after onDestroyView, so lookups outside the view's lifetime
        // return null.
        if(view == null)
        {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping in this fragment's notifier makes init_'s registration land there; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        userService = UserService_.getInstance_(getActivity());
        // The adapter is made with the activity as its context, which becomes the root context for
        // the row views.
        adapter = UserDataViewAdapter_.create(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        recyclerView = (AutofitRecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        backgroundImageView = (ImageView) hasViews.internalFindViewById(R.id.backgroundImageView);
        // setupViews runs only after both fields are filled, because it uses recyclerView right
        // away.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;

        // Dropping these references stops the fragment from keeping destroyed views alive;
        // showBackground must not be called after this point, since backgroundImageView is now
        // null.
        recyclerView = null;
        backgroundImageView = null;
    }
}
