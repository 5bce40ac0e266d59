/*
 * Listens for purchase events on the EventBus and records them. A PurchaseEvent that carries a
 * story id arrives on the main thread. A GlobalScope coroutine then asks UserSvc to add the
 * purchase, and only when that returns true does it enqueue a write through S4cSvc. Both services
 * come lazily from Kodein.
 */
package com.callavel.android.wallet

import android.os.Parcel
import android.os.Parcelable
import com.callavel.android.AutoEventHandler
import com.callavel.android.s4c.S4cSvc
import com.callavel.android.user.UserSvc
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class WalletEventHandler(override val kodein: Kodein) : AutoEventHandler, KodeinAware {
    class PurchaseEvent(
        val storyId: String?,
        val storyName: String?
    ) : Parcelable {
        /**
         * Reads the two strings in the order writeToParcel writes them; either may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order must match the read order in the Parcel constructor, storyId first.
            parcel.writeString(storyId)
            parcel.writeString(storyName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PurchaseEvent> {
            override fun createFromParcel(parcel: Parcel): PurchaseEvent {
                return PurchaseEvent(parcel)
            }

            override fun newArray(size: Int): Array<PurchaseEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The Kodein delegates resolve on first access, which happens inside the coroutine and not
     * when the handler is built.
     */
    private val userSvc: UserSvc by instance()
    private val s4cSvc: S4cSvc by instance()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePurchaseEvent(e: PurchaseEvent) {
        //ignore events without a story
        if (e.storyId == null) {
            return
        }
        // Without a dispatcher argument, launch uses Dispatchers.Default, so addPurchase runs off
        // the main thread; the job is tied to no lifecycle.
        GlobalScope.launch {
            //add purchase
            if(userSvc.addPurchase(e.storyId, e.storyName)) {
                //enqueue purchase write to s4c if the purchase was added
                s4cSvc.enqueuePurchaseWrite();
            }
        }
    }
}
