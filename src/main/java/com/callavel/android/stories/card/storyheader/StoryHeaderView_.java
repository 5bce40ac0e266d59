package com.callavel.android.stories.card.storyheader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callavel.android.R;
import com.callavel.android.rest.volley.VolleyRequests_;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.utils.ImageService_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryHeaderView_ extends StoryHeaderView implements HasViews, OnViewChangedListener {
  /**
   * Guards against a second inflation, since build calls onFinishInflate itself and it may be
   * called again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public StoryHeaderView_(Context context) {
    super(context);
    init_();
  }

  /**
   * A view created in code gets no XML inflation callback, so onFinishInflate is invoked here by
   * hand.
   */
  public static StoryHeaderView build(Context context) {
    StoryHeaderView_ instance = new StoryHeaderView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.story_header_view, this);
      // Triggers onViewChanged, which assigns all view fields.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this view's notifier so the listener registers on it, then restores the previous
    // one for views built afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Beans are resolved in the constructor, before inflation and before any bind.
    imageService = ImageService_.getInstance_(getContext());
    volleyRequests = VolleyRequests_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    // Unchecked cast: asking for the wrong type throws ClassCastException at the caller.
    return (T) findViewById(viewId);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleTextView = (StyledTextView) hasViews.internalFindViewById(R.id.titleTextView);
    distanceTextView = (StyledTextView) hasViews.internalFindViewById(R.id.distanceTextView);
    weatherIcon = (FontView) hasViews.internalFindViewById(R.id.weatherIcon);
    weatherTemp = (StyledTextView) hasViews.internalFindViewById(R.id.weatherTemp);
    openingTimeIcon = (FontView) hasViews.internalFindViewById(R.id.openingTimeIcon);
    openingTimeTextView = (StyledTextView) hasViews.internalFindViewById(R.id.openingTimeTextView);
    subtitleLayout = (LinearLayout) hasViews.internalFindViewById(R.id.subtitleLayout);
    identityImage = (ImageView) hasViews.internalFindViewById(R.id.identityImage);
    imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
    subTitleTextView = (StyledTextView) hasViews.internalFindViewById(R.id.subTitleTextView);
  }
}
