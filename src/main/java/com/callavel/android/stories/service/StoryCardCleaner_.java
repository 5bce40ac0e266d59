/*
 * Builds the single shared StoryCardCleaner lazily: the first getInstance_ call creates it with
 * the application context and injects userService, and later calls return the cached instance. The
 * view-change notifier is set to null during construction and then restored.
 */
package com.callavel.android.stories.service;

import android.content.Context;

import com.callavel.android.servicelayer.accommodation.AccommodationService_;
import com.callavel.android.servicelayer.user.UserService_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoryCardCleaner_ extends StoryCardCleaner {
  private Context appContext;
  private static StoryCardCleaner_ instance_;

  private StoryCardCleaner_(Context context) {
    appContext = context;
  }

  public static StoryCardCleaner_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new StoryCardCleaner_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    userService = UserService_.getInstance_(appContext);
    // The returned service is not kept.
    AccommodationService_.getInstance(appContext);
  }

}
