/*
 * Generated concrete fragment that injects beans and saved state and binds the list view. onCreate
 * swaps in a private notifier and registers this fragment on it. It then fetches the tracking
 * service and adapter and restores saved fields, all before the parent onCreate. onCreateView
 * inflates the layout when the parent returns no view. onViewCreated fires the notifier, so
 * onViewChanged finds the recycler view and runs initViews.
 */
package com.callavel.android.stories.card.accommodation.wellness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelService_;
import com.callavel.android.stories.card.accommodation.wellness.list.WellnessAdapter_;
import com.callavel.android.stories.card.accommodation.wellness.model.WellnessModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellnessFragment_ extends WellnessFragment
    implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    mixPanelService = MixPanelService_.getInstance_(getActivity());
    adapter = WellnessAdapter_.getInstance_(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before a view exists and after it is destroyed.
    return (rootView == null)?null:((T) rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // attachToRoot is false because the fragment manager attaches the returned view to the
      // container itself.
      rootView = inflater.inflate(R.layout.wellness_fragment, container, false);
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
    // Dropping the view references lets the old views be collected while the fragment waits on the
    // back stack. The next view creation binds them again.
    rootView = null;
    super.recyclerView = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putParcelable("wellnessModel", wellnessModel);
    savedInstanceState.putParcelableArrayList("items", items);
    savedInstanceState.putString("phone", phone);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // Null on first creation, so values passed in through the setters stay.
    if (savedInstanceState == null) {
      return;
    }
    // On recreation, saved values replace whatever the setters left, including the items list.
    wellnessModel = (WellnessModel) savedInstanceState.getParcelable("wellnessModel");
    items = savedInstanceState.getParcelableArrayList("items");
    phone = savedInstanceState.getString("phone");
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    super.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.wellness_fragment_recycler_view);
    initViews();
  }

  /**
   * Creates the concrete fragment and attaches the arguments gathered by the base builder.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WellnessFragment> {
    @Override
    public WellnessFragment build() {
      WellnessFragment_ fragment_ = new WellnessFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
