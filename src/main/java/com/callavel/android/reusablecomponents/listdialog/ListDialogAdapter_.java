/*
 * Builds a ListDialogAdapter whose rootContext is set from the context passed to newInstance
 * before the constructor returns, so rows can be created right away.
 */
package com.callavel.android.reusablecomponents.listdialog;

import android.content.Context;

public final class ListDialogAdapter_ extends ListDialogAdapter {
  private Context context_;

  private ListDialogAdapter_(Context context) {
    context_ = context;
    injectRootContext();
  }

  public static ListDialogAdapter_ newInstance(Context context) {
    return new ListDialogAdapter_(context);
  }

  private void injectRootContext() {
    rootContext = context_;
  }
}
