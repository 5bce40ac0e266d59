/*
 * Subclass of DiaryListFragment that wires up its lifecycle. onCreate makes its own notifier
 * current, registers itself, creates the adapter and restores the saved entries list, then puts
 * the previous notifier back. onCreateView returns the superclass view or inflates diary_list.
 * onViewCreated fires the notifier, so onViewChanged looks up the recycler view and runs
 * setupViews. Entries are saved under the same key the restore step reads, and FragmentBuilder_
 * hands out instances of this subclass.
 */
package com.callavel.android.diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.servicelayer.diary.DiaryService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiaryListFragment_
    extends DiaryListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only through init_, so the registration there goes to this fragment's
        // notifier, and the caller's notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = DiaryAdapter_.create(getActivity());
        DiaryService_.getInstance(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback when the superclass supplies no view; attachToRoot is false because the
            // fragment manager attaches the fragment's view itself.
            contentView_ = inflater.inflate(R.layout.diary_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping both references makes internalFindViewById return null until the next
        // onCreateView.
        recyclerView = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup comes before setupViews so that setupViews sees the view that was just
        // created.
        recyclerView = hasViews.internalFindViewById(R.id.diary_list_recycler_view);
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("entries", entries);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        entries = savedInstanceState.getParcelableArrayList("entries");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiaryListFragment_.FragmentBuilder_, DiaryListFragment>
    {


        @Override
        public DiaryListFragment build() {
            DiaryListFragment_ fragment_ = new DiaryListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
