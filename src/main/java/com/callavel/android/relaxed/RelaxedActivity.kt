package com.callavel.android.relaxed

import android.content.Context
import android.content.Intent
import com.callavel.android.uis.SimpleFragmentActivity
import com.callavel.android.utils.stringArg

class RelaxedActivity: SimpleFragmentActivity() {

  companion object {

    /**
     * Builds an intent whose only extra is RelaxedFragment's class name, stored under fragmentClassKey.
     */
    fun createIntent(ctx: Context): Intent {
      return Intent(ctx, RelaxedActivity::class.java).apply {
        stringArg(SimpleFragmentActivity.fragmentClassKey, RelaxedFragment::class.java.name)
      }
    }

  }
}
