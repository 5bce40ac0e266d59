/*
 * Subclass that supplies the fragment's dependencies, view lookups and saved state. onCreate
 * fetches the service beans and restores diaryEntry, onCreateView inflates diary_plan_short when
 * the parent returns no view, and onViewCreated fires the notifier so onViewChanged binds the
 * views and calls initViews. onDestroyView clears the view fields, and FragmentBuilder_ creates
 * instances with arguments.
 */
package com.callavel.android.diary.plan.shortcut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryPlanShortFragment_
        extends DiaryPlanShortFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped around initFields and super.onCreate so the listener
        // registered there lands on this fragment's own notifier, which onViewCreated later fires;
        // the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        adapter = DiaryPlanAdapter_.create(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        diaryService = DiaryService_.getInstance(getActivity());
        imageService = ImageService_.getInstance(getActivity());
        // When a saved Bundle exists, diaryEntry is taken from it; with a null Bundle the field is
        // left as it was.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base returns no view, the layout is inflated here without attaching it to
        // container, as a fragment's root view must be.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.diary_plan_short, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View fields are cleared so the fragment holds no views after they are destroyed;
        // internalFindViewById then returns null.
        rootView = null;
        recyclerView = null;
        imageView = null;
        progressBar = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putParcelable("diaryEntry", diaryEntry);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        diaryEntry = savedInstanceState.getParcelable("diaryEntry");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.diary_plan_short_recycler_view);
        imageView = hasViews.internalFindViewById(R.id.diary_plan_short_imageview);
        StyledTextView whenTextView = hasViews.internalFindViewById(R.id.diary_plan_short_when_textview);
        progressBar = hasViews.internalFindViewById(R.id.diary_plan_short_doodle);
        // initViews runs here, once the views are bound, so it can use recyclerView, imageView and
        // progressBar.
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DiaryPlanShortFragment> {

        @Override
        public DiaryPlanShortFragment build() {
            // build returns the subclass so that the bean, view and state wiring above takes
            // effect.
            DiaryPlanShortFragment_ fragment_ = new DiaryPlanShortFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
