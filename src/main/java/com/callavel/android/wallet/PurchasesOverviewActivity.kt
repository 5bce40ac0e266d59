/*
 * Hosts the purchases overview fragment and reloads it when something may have changed. A
 * StoryDetailsEvent opens story details for a result. Either an OK result from there or a new
 * intent carrying the refresh extra sets a pending flag. onResumeFragments then posts one
 * RefreshPurchasesEvent and clears the flag. Bus registration lasts from onStart to onStop, so
 * events are handled only while the activity is started.
 */
package com.callavel.android.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.callavel.android.stories.containers.poi.StoryDetailsActivity_
import com.callavel.android.uis.SimpleFragmentActivity
import com.callavel.android.utils.booleanArg
import com.callavel.android.utils.stringArg
import com.callavel.android.wallet.event.RefreshPurchasesEvent
import com.callavel.android.wallet.event.StoryDetailsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchasesOverviewActivity: SimpleFragmentActivity() {

    /**
     * Set by onActivityResult or onNewIntent and consumed only in onResumeFragments.
     */
    private var needsRefresh = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleStoryDetailsEvent(event: StoryDetailsEvent) {
        // Request code 1 must match the check in onActivityResult.
        StoryDetailsActivity_.intent(this).storyId(event.storyId).startForResult(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            needsRefresh = true
        }
    }

    /**
     * An extra of false leaves an earlier pending refresh in place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also {
            if (it.getBooleanExtra(EXTRA_REFRESH, false)) {
                needsRefresh = true
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Clearing the flag after posting limits it to one refresh per pending change.
        if (needsRefresh) {
            EventBus.getDefault().post(RefreshPurchasesEvent())
            needsRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * fragmentClassKey tells SimpleFragmentActivity which fragment to show. Refresh defaults
         * to true.
         */
        fun createIntent(c: Context, refresh: Boolean = true): Intent = Intent(c, PurchasesOverviewActivity::class.java)
            .stringArg(SimpleFragmentActivity.fragmentClassKey, PurchasesOverviewFragment::class.java.name)
            .booleanArg(EXTRA_REFRESH, refresh)

        const val EXTRA_REFRESH = "refresh"
    }
}
