/*
 * Subclass that wires AccNewsDialogFragment to its layout. onCreate registers it as a view-change
 * listener and restores the item model. onCreateView inflates acc_news_dialog when the superclass
 * gives no view. onViewCreated then fires the notifier, so onViewChanged looks up both text views
 * and calls populateViews. The model is saved under accNewsItemModel, view references are cleared
 * in onDestroyView, and FragmentBuilder_ creates instances that carry the builder's arguments.
 */
package com.callavel.android.stories.card.accommodation.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccNewsDialogFragment_ extends AccNewsDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ runs, so the registration in
        // init_ attaches this listener to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the dialog layout without attaching it to the container when the superclass
            // supplies no view.
            contentView_ = inflater.inflate(R.layout.acc_news_dialog, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping these references lets the old view hierarchy be collected while the fragment
        // itself lives on.
        titleView = null;
        messageView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("accNewsItemModel", itemModel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Uses the same key as onSaveInstanceState; if the keys differed, itemModel would be null
        // after recreation.
        itemModel = savedInstanceState.getParcelable("accNewsItemModel");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.acc_news_dialog_title_text_view);
        messageView = hasViews.internalFindViewById(R.id.acc_news_dialog_text_view);
        populateViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AccNewsDialogFragment>
    {


        @Override
        public AccNewsDialogFragment build() {
            AccNewsDialogFragment_ fragment_ = new AccNewsDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
