/*
 * Subclass of WellnessEntryFragment that supplies what its annotations request. It creates the
 * image and tracking services, saves and restores model, inflates the layout, finds the five views
 * by id, attaches the book button listener and then calls populateViews. The calls run in this
 * order: onCreate registers this fragment on its own notifier, onCreateView inflates the layout,
 * and onViewCreated fires the notifier, which runs onViewChanged. onDestroyView then clears the
 * view references. FragmentBuilder_ creates instances of this class.
 */
package com.callavel.android.stories.card.accommodation.wellness.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.card.accommodation.wellness.list.WellnessItemModel;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellnessEntryFragment_
    extends WellnessEntryFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier as the static current one so that
        // registerOnViewChangedListener inside init_ attaches to it. Restoring the previous
        // notifier afterwards leaves any outer component's registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate so the services and the restored model exist before any
        // lifecycle code of the base class runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageService = ImageService_.getInstance(getActivity());
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        // A saved bundle overrides whatever setModel stored, which is how the model comes back
        // after process or configuration recreation.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment can already return a view. The layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wellness_entry_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets a view hierarchy that was torn down be freed while the
        // fragment sits on the back stack. They are filled in again by the next onViewChanged.
        rootView = null;
        wellnessImage = null;
        durationText = null;
        priceText = null;
        descriptionText = null;
        bookButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged on each new view, so views are looked up and populated only
        // after they exist, including after returning from the back stack.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in those windows
        // yield null views.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_.
        outState.putParcelable("model", model);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the model given by setModel is kept.
        if (savedInstanceState == null) {
            return ;
        }
        model = savedInstanceState.getParcelable("model");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wellnessImage = ((ImageView) hasViews.internalFindViewById(R.id.wellness_entry_image_view));
        durationText = ((StyledTextView) hasViews.internalFindViewById(R.id.wellness_entry_duration_text_view));
        priceText = ((StyledTextView) hasViews.internalFindViewById(R.id.wellness_entry_price_text_view));
        descriptionText = ((StyledTextView) hasViews.internalFindViewById(R.id.wellness_entry_description_text_view));
        bookButton = ((AppCompatButton) hasViews.internalFindViewById(R.id.wellness_entry_book_button));
        // The null check keeps a layout without the button from failing here, although
        // populateViews would still dereference it.
        if (bookButton!= null) {
            bookButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WellnessEntryFragment_.this.dialPhone();
                }

            }
            );
        }
        // Called last because populateViews uses all the view fields without null checks.
        populateViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WellnessEntryFragment_.FragmentBuilder_, WellnessEntryFragment>
    {


        @Override
        public WellnessEntryFragment build() {
            // Copies the builder's argument bundle onto the fragment; the model is not among these
            // arguments and still needs setModel.
            WellnessEntryFragment_ fragment_ = new WellnessEntryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
