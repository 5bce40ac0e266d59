/*
 * Subclass of QuickRatingFragment that does the wiring its annotations ask for. In onCreate it
 * obtains the service and helper instances and the adapter, then restores diaryEntry and ratings
 * from saved state. Once the view exists, it looks up the four views and calls setupViews.
 * onDestroyView drops the view references, and FragmentBuilder_ creates instances of this subclass
 * with the builder's arguments.
 */
package com.callavel.android.rating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.rest.RequestResultHelper_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.progressbar.WhiteProgressBar;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuickRatingFragment_
    extends QuickRatingFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's own notifier current while init_ registers its listener; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so beans and restored fields are in place before the
        // parent registers with EventBus and events can arrive.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        imageService = ImageService_.getInstance(getActivity());
        adapter = QuickRatingAdapter_.create(getActivity());
        UserService_.getInstance_(getActivity());
        diaryService = DiaryService_.getInstance(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        requestResultHelper = RequestResultHelper_.getInstance(getActivity());
        // Restoring here overwrites any entry set earlier through setDiaryEntry whenever a saved
        // Bundle exists.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base Fragment returns null when no layout was given to it, so the layout is inflated
        // directly in that case.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.quickrating_fragment, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the view fields are null until the next onViewCreated binds them again.
        rootView_ = null;
        ratingImageView = null;
        recyclerView = null;
        ratingTextView = null;
        progressBar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, so setupViews runs again each time a new view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        outState.putParcelable("diaryEntry", diaryEntry);
        outState.putParcelableArrayList("ratings", ratings);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null Bundle means a fresh creation, so values already set through setDiaryEntry are
        // kept.
        if (savedInstanceState == null) {
            return ;
        }
        diaryEntry = savedInstanceState.getParcelable("diaryEntry");
        ratings = savedInstanceState.getParcelableArrayList("ratings");
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        if (rootView_ == null) {
            return null;
        }
        return ((T) rootView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ratingImageView = ((ImageView) hasViews.internalFindViewById(R.id.quickrating_imageview));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.quickrating_recycler_view));
        ratingTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.quickrating_textview));
        progressBar = ((WhiteProgressBar) hasViews.internalFindViewById(R.id.doodle));
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<QuickRatingFragment_.FragmentBuilder_, QuickRatingFragment>
    {


        @Override
        public QuickRatingFragment build() {
            QuickRatingFragment_ fragment_ = new QuickRatingFragment_();
            // The fragment receives the arguments collected by the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
