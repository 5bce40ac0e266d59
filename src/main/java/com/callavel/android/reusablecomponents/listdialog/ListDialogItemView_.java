/*
 * Row view that inflates listdialog_item into itself and then looks up its child views. create
 * builds an instance and calls onFinishInflate by hand. The first such call inflates the layout
 * and fires this view's notifier, whose listener, registered in the constructor, fills iconView
 * and titleView. The alreadyInflated_ flag stops any later onFinishInflate call from inflating the
 * layout a second time.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.FontView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListDialogItemView_ extends ListDialogItemView implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ListDialogItemView_(Context context) {
    super(context);
    registerViewListener();
  }

  public static ListDialogItemView create(Context context) {
    ListDialogItemView_ instance = new ListDialogItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void registerViewListener() {
    // Swapping notifiers makes the registration land on this instance's notifier, then restores
    // the previous one for other code.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      RelativeLayout.inflate(getContext(), R.layout.listdialog_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    iconView = ((FontView) hasViews.internalFindViewById(R.id.listdialog_item_fontview));
    titleView = ((TextView) hasViews.internalFindViewById(R.id.listdialog_item_textview));
  }
}
