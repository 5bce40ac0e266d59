/*
 * Generated factory: create stores the given context and copies it into the base class's context,
 * which onCreateItemView uses to build rows.
 */
package com.callavel.android.stories.card.accommodation.azinfo;

import android.content.Context;

public final class AccAzInfoAdapter_ extends AccAzInfoAdapter {

  private Context rootContext_;

  private AccAzInfoAdapter_(Context context) {
    rootContext_ = context;
    init_();
  }

  public static AccAzInfoAdapter_ create(Context context) {
    return new AccAzInfoAdapter_(context);
  }

  private void init_() {
    context = rootContext_;
  }

}
