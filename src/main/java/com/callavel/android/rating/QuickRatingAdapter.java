/*
 * Recycler adapter for quick rating rows. It builds each row view from the injected root context
 * and leaves item binding to the SimpleRecyclerViewAdapter base.
 */
package com.callavel.android.rating;

import android.content.Context;
import android.view.ViewGroup;

import com.callavel.android.reusablecomponents.recyclerview.SimpleRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QuickRatingAdapter extends SimpleRecyclerViewAdapter<QuickRatingModel, QuickRatingItem> {

  @RootContext
  public Context rootContext;

  @Override
  protected QuickRatingItem onCreateItemView(ViewGroup parent, int viewType) {
    return QuickRatingItem_.build(rootContext);
  }
}
