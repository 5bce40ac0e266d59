/*
 * Does the wiring that DiaryPlanTimeFragment declares through annotations. onCreate injects the
 * service beans and the adapter and restores diaryEntry and date from the saved Bundle.
 * onCreateView inflates the layout, and onViewCreated fires the notifier, whose onViewChanged
 * looks up the views and then calls initViews. onSaveInstanceState writes the same two keys that
 * restoreSavedInstanceState_ reads, and onDestroyView drops the view references so they are looked
 * up again for the next view. FragmentBuilder_ creates instances carrying an arguments Bundle.
 */
package com.callavel.android.diary.plan.time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.dao.DiaryEntry;
import com.callavel.android.servicelayer.diary.DiaryService_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Date;

public final class DiaryPlanTimeFragment_
    extends DiaryPlanTimeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment on the current notifier, which onCreate has already swapped to
        // this fragment's own one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getActivity());
        diaryService = DiaryService_.getInstance(getActivity());
        adapter = DiaryPlanTimeAdapter_.create(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is nothing to restore, so diaryEntry and date keep whatever
        // values they already hold.
        if (savedInstanceState == null) {
            return;
        }
        diaryEntry = ((DiaryEntry) savedInstanceState.getParcelable("diaryEntry"));
        date = ((Date) savedInstanceState.getSerializable("date"));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups yield
        // null.
        if (rootView == null) {
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for init_, then puts the previous one back so
        // later registrations elsewhere are not tied to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the diary_plan_time layout when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.diary_plan_time, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lookups return null and the destroyed view hierarchy is not held.
        rootView = null;
        imageView = null;
        recyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("diaryEntry", diaryEntry);
        outState.putSerializable("date", date);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.diary_plan_time_imageview));
        StyledTextView styledTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.diary_plan_time_when_textview));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.diary_plan_time_recycler_view));
        // The views must be assigned first, because initViews uses recyclerView and imageView.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DiaryPlanTimeFragment>
    {


        @Override
        public DiaryPlanTimeFragment build() {
            // Always builds the subclass so the injection above runs; args holds whatever the
            // builder collected.
            DiaryPlanTimeFragment_ fragment_ = new DiaryPlanTimeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
