/*
 * Generated subclass that supplies the fragment's layout, adapter and saved-state handling. In
 * onCreate it builds the adapter from the host activity and restores the model. Once the view is
 * created it binds recyclerView by id and calls setupViews, which rebuilds the items each time a
 * view is made. onDestroyView drops the view references, and FragmentBuilder_ creates instances
 * with an arguments bundle.
 */
package com.callavel.android.stories.card.accommodation.azinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;
import com.callavel.android.stories.card.accommodation.azinfo.model.AccAzInfoModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccAzInfoFragment_ extends AccAzInfoFragment implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped so that registration in init_ lands on this fragment's notifier; the
    // previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates the layout only when the superclass supplies no view.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.acc_azinfo_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after contentView_ is set, so lookups through internalFindViewById can find the views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The adapter is created once per onCreate, so it outlives view recreation while the fragment
    // sits on the back stack.
    adapter = AccAzInfoAdapter_.create(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Clears the references to the destroyed view; the next onViewCreated binds them again.
    super.recyclerView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key the activity uses.
    outState.putParcelable("accAzInfoModel", model);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    super.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.acc_azinfo_recycler_view);
    setupViews();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists or after it is destroyed.
    return ((T) (contentView_ == null?null:contentView_.findViewById(id)));
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }

    model = ((AccAzInfoModel) savedInstanceState.getParcelable("accAzInfoModel"));
  }

  /**
   * Builds a fragment that carries only the builder's arguments; its model still has to come
   * through setModel.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<AccAzInfoFragment_ .FragmentBuilder_, AccAzInfoFragment> {


    @Override
    public AccAzInfoFragment build() {
      AccAzInfoFragment_ fragment_ = new AccAzInfoFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
