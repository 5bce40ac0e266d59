/*
 * Subclass that inflates the header layout into itself and assigns headerText. build calls the
 * constructor, which registers the view as a listener on its own notifier. build then calls
 * onFinishInflate, which inflates the layout once and fires that notifier. The notifier calls
 * onViewChanged, which looks up the text view by id.
 */
package com.callavel.android.stories.card.storylistheaderu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryListHeaderUView_
  extends StoryListHeaderUView
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on the first inflation, so a later onFinishInflate call does not add the layout a second
   * time.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public StoryListHeaderUView_(Context context) {
    super(context);
    init_();
  }

  public static StoryListHeaderUView build(Context context) {
    StoryListHeaderUView_ instance = new StoryListHeaderUView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Installs this view's notifier as the current one so that registration attaches this view to
    // it. It then restores the previous notifier for any enclosing component.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.story_list_header_u_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // headerText is the view with id textView in the inflated layout. The cast fails if that view
    // is not a StyledTextView.
    headerText = ((StyledTextView) hasViews.internalFindViewById(R.id.textView));
  }

}
