/*
 * Extends DetailFilterFragment with the wiring its fields need: it fills the adapter and service
 * fields during onCreate, supplies a root view if the parent returns none, and once the view
 * exists looks up the recycler view, buttons, progress bar and title by id before calling
 * setupViews. View lookups read from the stored root view, so they only work between onCreateView
 * and onDestroyView. FragmentBuilder_ creates instances of this class with the builder's arguments
 * attached.
 */
package com.callavel.android.maplist.filter.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.progressbar.PrimaryProgressBar;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailFilterFragment_
        extends DetailFilterFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the listener registration inside it
        // goes to this fragment's own notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate can already use the adapter
        // and service fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = DetailFilterAdapter_.getInstance_(getActivity());
        imageService = ImageService_.getInstance(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The filter_fragment_detail layout is inflated only when the parent's onCreateView
        // returns null, and it is not attached to container here.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.filter_fragment_detail, container, false);
        }
        return rootView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means onViewChanged, and through it setupViews, runs
        // after the parent has handled the new view.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (rootView_ == null)?(null):((T) rootView_.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be released while the
        // fragment instance stays alive; onViewChanged binds them again for the next view.
        rootView_ = null;
        recyclerView = null;
        removeAllButton = null;
        backButton = null;
        progressBar = null;
        titleView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.filter_detail_fragment_recycler_view));
        removeAllButton = ((Button) hasViews.internalFindViewById(R.id.filter_detail_fragment_button));
        backButton = ((MaterialRippleLayout) hasViews.internalFindViewById(R.id.filter_detail_top));
        progressBar = ((PrimaryProgressBar) hasViews.internalFindViewById(R.id.filter_detail_fragment_doodle));
        titleView = ((StyledTextView) hasViews.internalFindViewById(R.id.filter_detail_top_view_title_one));
        // setupViews runs only after all five view fields have been assigned from the current root
        // view.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DetailFilterFragment>
    {


        @Override
        public DetailFilterFragment build() {
            // Returns this subclass rather than a plain DetailFilterFragment, so the wiring above
            // takes effect.
            DetailFilterFragment_ fragment_ = new DetailFilterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
