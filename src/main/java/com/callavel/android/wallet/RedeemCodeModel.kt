/*
 * Keeps a redeem code typed into a bound view. On redeem(), a coroutine on the default dispatcher
 * checks the code, asks IdentitySvc for the tickets that match it, and posts them in a
 * RedeemedEvent on the default EventBus. The binding reads errorMessage, hasError and loading to
 * show validation text, failure and progress.
 */
package com.callavel.android.wallet

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.callavel.android.identity.IdentitySvc
import com.callavel.android.wallet.event.RedeemedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class RedeemCodeModel(override val kodein: Kodein) : ViewModel(), KodeinAware {

    val identitySvc by instance<IdentitySvc>()

    val code = ObservableField<String>()
    val errorMessage = ObservableField<String?>()
    val hasError = ObservableField<Boolean>()
    val loading = ObservableField(false)

    fun redeem() {
        GlobalScope.launch(Dispatchers.Default) {
            // A null or empty code stops here with only errorMessage set, so loading and hasError
            // keep the values they had before.
            if (code.get().isNullOrEmpty()) {
                errorMessage.set("Bitte trage einen Code ein")
                return@launch
            }
            errorMessage.set(null)
            loading.set(true)
            hasError.set(false)
            try {
                code.get()?.let { EventBus.getDefault().post(RedeemedEvent(identitySvc.loadTicketsByRedeemCode(it))) }
            }
            catch (ex: Exception) {
                hasError.set(true)
            }
            finally {
                loading.set(false)
            }
        }
    }

}
