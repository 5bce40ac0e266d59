/*
 * Generated concrete adapter whose static factory stores the given context and copies it into the
 * parent's rootContext.
 */
package com.callavel.android.stories.card.accommodation.news.item;

import android.content.Context;

public final class AccNewsItemAdapter_ extends AccNewsItemAdapter {
  private Context context;

  private AccNewsItemAdapter_(Context context) {
    this.context = context;
    // This runs in the constructor, so rootContext is set before any row can be created.
    injectRootContext();
  }

  public static AccNewsItemAdapter_ create(Context context) {
    return new AccNewsItemAdapter_(context);
  }

  private void injectRootContext() {
    rootContext = context;
  }
}
