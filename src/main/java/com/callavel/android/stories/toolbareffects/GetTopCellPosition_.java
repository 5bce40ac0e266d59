/*
 * Lazily creates and caches the single GetTopCellPosition instance on the first getInstance_ call,
 * suspending the view-change notifier during construction; the context is accepted but not stored,
 * and init_ has nothing to inject.
 */
package com.callavel.android.stories.toolbareffects;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetTopCellPosition_ extends GetTopCellPosition {
  private static GetTopCellPosition_ instance_;

  private GetTopCellPosition_(Context context) {
  }

  public static GetTopCellPosition_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new GetTopCellPosition_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
  }

}
