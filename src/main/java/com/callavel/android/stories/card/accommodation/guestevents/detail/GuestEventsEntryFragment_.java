/*
 * Concrete fragment subclass that supplies the wiring for GuestEventsEntryFragment: it injects the
 * image service, restores the model from saved state, inflates the layout, finds the four views by
 * id, attaches the book button's click handler and then calls populateViews. During onCreate its
 * own notifier is made the current one, so registering itself as listener attaches to this
 * instance; the previous notifier is restored afterwards. View binding runs in onViewCreated,
 * after onCreateView has stored the root view that internalFindViewById searches. FragmentBuilder_
 * creates instances with the builder's arguments attached.
 */
package com.callavel.android.stories.card.accommodation.guestevents.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.stories.card.accommodation.guestevents.list.GuestEventsItemModel;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuestEventsEntryFragment_
    extends GuestEventsEntryFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier routes the registration in init_ to this fragment's
        // own notifier; restoring it leaves other components' notifiers unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getActivity());
        // After recreation the model comes back from the bundle; on first creation the bundle is
        // null and the model passed to setModel stays.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass returns no view, the annotated layout is inflated without attaching it
        // to the container, since the fragment manager adds it itself.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.guest_events_entry_fragment, container, false);

        }
        return rootView;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.guest_events_entry_image_view));
        whenTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.guest_events_entry_when_text_view));
        descriptionTextView = ((StyledTextView) hasViews.internalFindViewById(R.id.guest_events_entry_description_text_view));
        bookButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.guest_events_entry_book_button));
        {
            View view = hasViews.internalFindViewById(R.id.guest_events_entry_book_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        GuestEventsEntryFragment_.this.dialPhone();
                    }

                }
                );
            }
        }
        // populateViews runs only after every view field has been assigned, since it writes to
        // them directly.
        populateViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that rootView is set; earlier, internalFindViewById would return
        // null for every id.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putParcelable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        model = ((GuestEventsItemModel) savedInstanceState.getParcelable("model"));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups yield null
        // instead of failing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references lets the destroyed hierarchy be released while the fragment
        // instance itself can live on, for example on the back stack.
        rootView = null;
        imageView = null;
        whenTextView = null;
        descriptionTextView = null;
        bookButton = null;
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GuestEventsEntryFragment_.FragmentBuilder_ , GuestEventsEntryFragment>
    {


        @Override
        public GuestEventsEntryFragment build() {
            GuestEventsEntryFragment_ fragment_ = new GuestEventsEntryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
