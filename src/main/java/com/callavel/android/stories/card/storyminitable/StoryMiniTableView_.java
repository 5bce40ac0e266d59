/*
 * Subclass that inflates the mini-table layout into itself and assigns rowsContainer. build calls
 * the constructor, which hooks this view to its own notifier. build then calls onFinishInflate,
 * which inflates the layout once and fires the notifier so onViewChanged can look up the
 * container.
 */
package com.callavel.android.stories.card.storyminitable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.callavel.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryMiniTableView_
  extends StoryMiniTableView
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on the first inflation so a repeated onFinishInflate call does not add the layout twice.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public StoryMiniTableView_(Context context) {
    super(context);
    init_();
  }

  public static StoryMiniTableView build(Context context) {
    StoryMiniTableView_ instance = new StoryMiniTableView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Swaps in this view's notifier so the registration attaches to it, then puts the previous
    // notifier back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.story_mini_table_view, this);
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
    // rowsContainer is the LinearLayout with id linearLayout in story_mini_table_view. bindRows
    // adds and removes row views under it.
    rowsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linearLayout));
  }

}
