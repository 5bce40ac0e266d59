/*
 * Click listener that requests the permissions in val$permissions for val$activity with request
 * code 2, the same code that SimpleScannerActivity uses.
 */
package com.callavel.android.login.qrcode;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

class SimpleScannerActivity$1
  implements View.OnClickListener
{
  Activity val$activity;
  String[] val$permissions;
  
  @Override
  public void onClick(View view)
  {
    ActivityCompat.requestPermissions(val$activity, val$permissions, 2);
  }
}
