/*
 * Creates the adapter through create, which stores the given context and copies it into
 * rootContext so that onCreateItemView can build rows.
 */
package com.callavel.android.rating;

import android.content.Context;

public final class QuickRatingAdapter_
    extends QuickRatingAdapter {

  private Context context;

  private void injectContext() {
    rootContext = context;
  }

  private QuickRatingAdapter_(Context context) {
    this.context = context;
    injectContext();
  }

  public static QuickRatingAdapter_ create(Context context) {
    return new QuickRatingAdapter_(context);
  }

}
