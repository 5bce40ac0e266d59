/*
 * Subclass that wires this fragment's annotations. onCreate obtains the beans and restores saved
 * fields, and onCreateView inflates the layout. onViewCreated finds the views, attaches the click
 * handlers and calls setupViews, and onDestroyView drops the view references. onSaveInstanceState
 * writes the four saved fields under the keys that restoreSavedInstanceState_ reads.
 * FragmentBuilder_ creates an instance carrying an arguments Bundle.
 */
package com.callavel.android.events.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.callavel.android.CallavelApp_;
import com.callavel.android.R;
import com.callavel.android.events.mainpage.EventHelper_;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.recyclerview.StateSavingRecyclerView;
import com.callavel.android.servicelayer.cache.CallavelLruCache_;
import com.callavel.android.servicelayer.tracking.MixPanelService_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsCategoryFragment_
    extends EventsCategoryFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and the parent onCreate run, so
        // listener registration lands on it; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the parent returned no view. attachToRoot is false because
        // the framework adds the returned view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.events_category_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The results of these three calls are not kept; only the tracking service, adapter and
        // request beans below are stored in fields.
        CallavelApp_.getInstance();
        mixPanelService = MixPanelService_.getInstance_(getActivity());
        CallavelLruCache_.getInstance(getActivity());
        EventHelper_.getInstance(getActivity());
        // Each fragment instance gets a new adapter, with the hosting activity as its context.
        adapter = EventsCategoryAdapter_.create(getActivity());
        volleyRequests = VolleyRequests_.getInstance(getActivity());
        // Runs before the parent onCreate, so saved fields are in place before setupViews reads
        // them.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so onViewChanged can find views inside contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView there is no view to search, so lookups
            // yield null.
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((StateSavingRecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        eventsDoodle = ((ProgressBar) hasViews.internalFindViewById(R.id.events_doodle));
        allEventsTitle = ((StyledTextView) hasViews.internalFindViewById(R.id.all_events_title));
        allEventsIcon = ((FontView) hasViews.internalFindViewById(R.id.all_events_icon));
        displayAllItem = ((RelativeLayout) hasViews.internalFindViewById(R.id.display_all_item));
        View view_okButton = hasViews.internalFindViewById(R.id.okButton);
        // Each click binding is attached only if its view exists in the layout.
        if (displayAllItem!= null) {
            displayAllItem.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsCategoryFragment_.this.onClearClicked();
                }

            }
            );
        }
        if (view_okButton!= null) {
            view_okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsCategoryFragment_.this.onDoneClicked();
                }

            }
            );
        }
        // Called last, once every view field and click handler is set.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets the old view hierarchy be garbage-collected while the
        // fragment itself lives on; the next onViewCreated binds the new views.
        contentView_ = null;
        recyclerView = null;
        eventsDoodle = null;
        allEventsTitle = null;
        allEventsIcon = null;
        displayAllItem = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList requires Parcelable elements; the model's parceling is defined in
        // EventCategoryModel.
        outState.putParcelableArrayList("availableCategories", availableCategories);
        outState.putParcelableArrayList("recyclerViewModel", recyclerViewModel);
        outState.putBoolean("isLoading", isLoading);
        outState.putStringArrayList("selectedCategories", selectedCategories);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        this.availableCategories = savedInstanceState.getParcelableArrayList("availableCategories");
        this.recyclerViewModel = savedInstanceState.getParcelableArrayList("recyclerViewModel");
        this.isLoading = savedInstanceState.getBoolean("isLoading");
        // Replaces the list given through setSelectedCategories, so after recreation the fragment
        // no longer shares a list with the activity.
        this.selectedCategories = savedInstanceState.getStringArrayList("selectedCategories");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EventsCategoryFragment_.FragmentBuilder_, EventsCategoryFragment>
    {


        @Override
        public EventsCategoryFragment build() {
            EventsCategoryFragment_ fragment_ = new EventsCategoryFragment_();
            // The args Bundle collected by the builder becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
