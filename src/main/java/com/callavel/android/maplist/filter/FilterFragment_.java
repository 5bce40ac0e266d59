/*
 * Subclass of FilterFragment that supplies its beans and views at fixed lifecycle points. onCreate
 * installs this fragment's own OnViewChangedNotifier, injects the image, tracking, adapter and
 * request beans, and then runs the parent's onCreate, so those beans are already set when it runs.
 * onCreateView falls back to inflating filter_fragment. onViewCreated fires the notifier, which
 * calls onViewChanged to look up the view fields and then runs initViews. onDestroyView drops the
 * view references so nothing holds on to the old hierarchy.
 */
package com.callavel.android.maplist.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterFragment_
        extends FilterFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one is installed first and
        // the previous one is restored afterwards, leaving other components' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        adapter = FilterAdapter_.newInstance(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence, and only a null result leads to
        // inflating the default layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.filter_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super so the parent sees the view first, and it triggers onViewChanged,
        // which relies on contentView_ having been set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups made then
        // return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        applyButton = null;
        progressBar = null;
        dismissLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.filter_fragment_recycler_view);
        applyButton = (Button) hasViews.internalFindViewById(R.id.removeAllFiltersButton);
        ImageView backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.filter_fragment_background_image);
        progressBar = (PrimaryProgressBar) hasViews.internalFindViewById(R.id.filter_fragment_doodle);
        dismissLayout = (LinearLayout) hasViews.internalFindViewById(R.id.backLinearLayout);
        // initViews runs only after all four view fields above have been assigned.
        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FilterFragment> {

        @Override
        public FilterFragment build() {
            FilterFragment_ fragment_ = new FilterFragment_();
            // The builder's argument bundle is attached before the fragment is returned, so the
            // fragment can read it through getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
