/*
 * Holds an alphabetical entry on screen: it inflates the fragment's layout, finds its text view
 * and keeps the chosen entry across recreation. In onCreate it installs its own notifier,
 * registers itself as a listener and restores the entry before the base onCreate runs. After the
 * view is created, the notifier calls onViewChanged, which finds textView and calls showEntry.
 * onSaveInstanceState stores the entry under the same "entry" key that restoreSavedInstanceState_
 * reads back.
 */
package com.callavel.android.stories.card.accommodation.azinfo.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoEntry;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccAzInfoEntryFragment_ extends AccAzInfoEntryFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Collects the listener registered in init_; notifyViewChanged in onViewCreated then calls
     * onViewChanged on this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccAzInfoEntryFragment_() {
    }

    /**
     * Registration goes to whichever notifier is installed at that moment, so this must run only
     * while onCreate has onViewChangedNotifier_ installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class returns no view, the layout is inflated with attachToRoot false,
        // because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.acc_azinfo_entry_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so onViewChanged can find textView before showEntry writes
        // to it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so lookups yield
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier, registers and restores, then puts the previous
        // notifier back, so other components are not registered on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation the bundle is null, and entry keeps the value given through setEntry.
        if (savedInstanceState == null) {
            return ;
        }
        entry = savedInstanceState.getParcelable("entry");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = hasViews.internalFindViewById(R.id.acc_azinfo_entry_text_view);
        // showEntry reads entry, so entry must be set by setEntry or restored from the bundle
        // before the view is created.
        showEntry();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references while the fragment may stay on the back stack; a later
        // onCreateView binds them again.
        contentView_ = null;
        textView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("entry", entry);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AccAzInfoEntryFragment>
    {


        @Override
        public AccAzInfoEntryFragment build() {
            // Builds this subclass rather than the base fragment, so the lifecycle overrides above
            // run.
            AccAzInfoEntryFragment_ fragment_ = new AccAzInfoEntryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
