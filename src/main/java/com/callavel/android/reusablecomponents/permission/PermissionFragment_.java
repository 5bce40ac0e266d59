/*
 * Subclass that AndroidAnnotations uses to inflate PermissionFragment's layout, bind its views and
 * supply its tracking service. onCreate registers it for view changes and fetches the
 * MixPanelService. onCreateView inflates the layout if the parent returns no view, and
 * onViewCreated then notifies. onViewChanged binds the list and the allow button before calling
 * setUpList. onDestroyView clears the view references, and the next onCreateView binds them again.
 */
package com.callavel.android.reusablecomponents.permission;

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

public final class PermissionFragment_
        extends PermissionFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView returns null unless a layout id was given to Fragment's
        // constructor, so the layout is inflated here. attachToRoot is false because the fragment
        // manager adds the view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.permission_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after rootView is stored, because internalFindViewById searches
        // rootView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The service is fetched before super.onCreate, so it is ready well before onResume uses
        // it.
        mixPanelService = MixPanelService_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so any lookup in those
        // periods yields null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view tree be freed while the fragment instance lives
        // on.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.permission_recycler_view));
        View view_permission_allow_button = hasViews.internalFindViewById(R.id.permission_allow_button);
        // The click handler is attached only if the layout contains the button.
        if (view_permission_allow_button != null) {
            view_permission_allow_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionFragment_.this.onAllowClicked();
                }
            });
        }
        setUpList();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PermissionFragment> {

        /**
         * Builds this subclass, not the parent, so the view binding and service setup above apply.
         * The arguments collected by the builder are set on the new fragment.
         */
        @Override
        public PermissionFragment build() {
            PermissionFragment_ fragment_ = new PermissionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
