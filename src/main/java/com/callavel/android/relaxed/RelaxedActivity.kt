package com.callavel.android.relaxed

import android.content.Context
import android.content.Intent
import com.callavel.android.uis.SimpleFragmentActivity
import com.callavel.android.utils.putStringArg

class RelaxedActivity: SimpleFragmentActivity() {

  companion object {

    /**
     * Builds an intent whose only extra is RelaxedFragment's class name, stored under key().
     */
    fun createIntent(ctx: Context): Intent {
      return Intent(ctx, RelaxedActivity::class.java).apply {
        putStringArg(key(), RelaxedFragment::class.java.name)
      }
    }

  }
}
