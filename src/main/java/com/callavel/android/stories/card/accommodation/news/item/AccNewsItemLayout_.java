/*
 * Generated concrete row view that inflates the item layout into itself, looks up three views by
 * id and wires the row click. create builds an instance and calls onFinishInflate directly. That
 * call inflates once and fires the private notifier, so onViewChanged assigns the fields. The
 * constructor registers this view on that notifier by briefly making it the current global
 * notifier.
 */
package com.callavel.android.stories.card.accommodation.news.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;
import com.callavel.android.reusablecomponents.font.StyledTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccNewsItemLayout_ extends AccNewsItemLayout
    implements HasViews, OnViewChangedListener {
  /**
   * Guards against a second inflation, because create calls onFinishInflate itself and any later
   * call must skip inflating.
   */
  private boolean viewInflated = false;

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public AccNewsItemLayout_(Context context) {
    super(context);
    registerViewChangedListener();
  }

  public static AccNewsItemLayout create(Context context) {
    AccNewsItemLayout_ instance = new AccNewsItemLayout_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void registerViewChangedListener() {
    // registerOnViewChangedListener adds to whichever notifier is current, so ours is swapped in
    // and the previous one is put back straight after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!viewInflated) {
      viewInflated = true;
      RelativeLayout.inflate(getContext(), R.layout.acc_news_item, this);
      // Fires only after inflation, so the id lookups in onViewChanged find the inflated children.
      notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    super.iconView = (FontView) hasViews.internalFindViewById(R.id.acc_news_item_icon_fontview);
    titleView = (StyledTextView) hasViews.internalFindViewById(R.id.acc_news_item_title_textview);
    super.messageView = (StyledTextView) hasViews.internalFindViewById(R.id.acc_news_item_message_textview);
    // The click is wired only if the inflated layout contains the row id; without it, taps post no
    // event.
    View view = hasViews.internalFindViewById(R.id.acc_news_item_layout);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          AccNewsItemLayout_.this.onLayoutClicked();
        }
      });
    }
  }
}
