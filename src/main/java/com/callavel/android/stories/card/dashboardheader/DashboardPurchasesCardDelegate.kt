package com.callavel.android.stories.card.dashboardheader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callavel.android.CallavelApp
import com.callavel.android.R
import com.callavel.android.dashboard.event.BarcodeAvailableEvent
import com.callavel.android.network.Networker
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.model.Story
import com.callavel.android.uis.setGone
import com.callavel.android.user.UserSvc
import com.callavel.android.wallet.PurchasesOverviewActivity
import com.callavel.android.wallet.model.GetPurchases
import com.callavel.android.wallet.model.PurchaseCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class DashboardPurchasesCardDelegate(context: Context) : BasicAdapterDelegate<Story, View>(CardTypeEnum.dashPurchaseCard.value, context), KodeinAware, CoroutineScope by MainScope() {

    private val networker: Networker by instance()

    override val kodein: Kodein get() = CallavelApp.getInstance().kodein

    val userSvc: UserSvc by instance()
    private var purchasesJob: Job? = null

    override fun createViewHolder(parent: ViewGroup?): View {
        // A sticky event already present means a barcode id was published earlier, so the
        // purchases lookup is not repeated.
        val barcodeEvent = EventBus.getDefault().getStickyEvent(BarcodeAvailableEvent::class.java)
        if (barcodeEvent == null) {
            // Without a user id nothing is requested and no event is posted.
            userSvc.userId?.let { userId ->
                purchasesJob =
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            val request = GetPurchases(userId)
                            // Turns the callback-based request into a suspending call. The
                            // existing response and error listeners are wrapped so they still run
                            // before the continuation resumes. The response is then cast to
                            // PurchaseCard?, and a null card falls back to the user id.
                            val purchase = suspendCoroutine<Any?>() { continuation ->
                                val s = request.responseListener
                                request.responseListener = {
                                    s?.invoke(it)
                                    continuation.resume(it.response)
                                }
                                var e = request.getErrorCallback()
                                request.setErrorListener {
                                    e?.invoke(it)
                                    // The continuation is resumed with an exception only when the
                                    // error object holds a throwable.
                                    it.error?.let { error -> continuation.resumeWithException(error) }
                                }
                                networker.enqueue(request)
                            } as PurchaseCard?
                            EventBus.getDefault().postSticky(BarcodeAvailableEvent(purchase?.cardId ?: userId))
                        } catch (e: Exception) {
                            // no barcode event is posted when the purchases can't be loaded
                        }
                    }
            }
        }

        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.aa_purchases_dash_card, parent, false)

        // Handle copyright
        val imageCopyright = view.context.getString(R.string.card_image_copyright)
        if (imageCopyright.isEmpty()) {
            view.findViewById<View>(R.id.copyrightView)!!.setGone(true)
        }
        return view
    }

    override fun onBindViewHolder(items: Story, position: Int, view: View) {
        val button = view.findViewById<View>(R.id.clickableArea)!!
        // Each bind sets a new click listener that opens PurchasesOverviewActivity from the
        // delegate's context.
        button.setOnClickListener {
            context.startActivity(PurchasesOverviewActivity.createIntent(context))
        } // start activity

    }

    /**
     * Matches no position by index.
     */
    override fun isForPosition(position: Int): Boolean {
        return false
    }

    override fun matchesStory(items: Story, storyPosition: Int): Boolean {
        // A story position of -1 never matches. Otherwise the card at that index must have the
        // type mapped from this delegate's viewType.
        return storyPosition != -1 && items.cards[storyPosition].type == CardTypeEnum.typeForValue(viewType)
    }

    /**
     * No view state is saved or restored for this card.
     */
    override fun saveViewState(outState: Bundle?, holder: View?, position: Int) {}
    override fun restoreViewState(savedInstanceState: Bundle?, holder: View?, position: Int) {}

}
