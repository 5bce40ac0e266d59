/*
 * Subclass that wires ListDialogFragment's annotated fields and callbacks into the fragment
 * lifecycle. onCreate installs this instance's OnViewChangedNotifier while init_ registers the
 * fragment, creates the adapter and restores listItems from the saved bundle. onCreateView
 * inflates the dialog layout if the parent returned no view, and onViewCreated fires the notifier.
 * onViewChanged then looks up the views, hooks the close button and calls setupViews.
 * onDestroyView drops the view references, and onSaveInstanceState writes listItems back under the
 * same key.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavel.android.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListDialogFragment_ extends ListDialogFragment implements HasViews, OnViewChangedListener {
  private View rootView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The activity, not the fragment, becomes the adapter's root context, so rows are created with
    // the activity's context.
    adapter = ListDialogAdapter_.newInstance(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    listItems = savedInstanceState.getParcelableArrayList("listItems");
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView_;
    if (view == null) {
      return null;
    }
    return view.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration inside init_ goes to whichever notifier is current, so this fragment's own
    // notifier is installed first and the previous one is put back afterwards, leaving the
    // listener on the notifier that onViewCreated fires.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      rootView_ = inflater.inflate(R.layout.listdialog_fragment, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the fragment does not hold the destroyed view tree, and internalFindViewById
    // returns null until a new view exists.
    rootView_ = null;
    recyclerView = null;
    imageView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Same key that restoreSavedInstanceState_ reads, so the two must stay in step.
    outState.putParcelableArrayList("listItems", listItems);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.listdialog_fragment_recyclerview));
    imageView = ((ImageView) hasViews.internalFindViewById(R.id.listdialog_fragment_imageview));
    View view_close_fontview = hasViews.internalFindViewById(R.id.listdialog_fragment_close_fontview);
    if (view_close_fontview!= null) {
      view_close_fontview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onCloseClicked();
        }
      });
    }
    setupViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ListDialogFragment> {

    @Override
    public ListDialogFragment build() {
      ListDialogFragment_ fragment_ = new ListDialogFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
