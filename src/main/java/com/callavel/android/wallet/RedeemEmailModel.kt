/*
 * Checks an email address entered in a bound view. If it passes isValidEmail, a background
 * coroutine asks IdentitySvc to request a redeem code for that address. On success it posts a
 * RedeemedEvent with no tickets on the default EventBus. A failure sets hasError, and loading
 * stays true while the request runs.
 */
package com.callavel.android.wallet

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.callavel.android.identity.IdentitySvc
import com.callavel.android.utils.isValidEmail
import com.callavel.android.wallet.event.RedeemedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class RedeemEmailModel(override val kodein: Kodein) : ViewModel(), KodeinAware {

    val identitySvc by instance<IdentitySvc>()

    val email = ObservableField<String>()
    val errorMessage = ObservableField<String?>()
    val loading = ObservableField(false)
    val hasError = ObservableField<Boolean>()

    fun submitEmail() {
        GlobalScope.launch(Dispatchers.Default) {
            // A null field becomes an empty string, so isValidEmail always receives a non-null
            // value.
            val email = email.get() ?: ""
            if (!isValidEmail(email)) {
                errorMessage.set("Bitte trage eine gültige E-Mail Adresse ein")
                return@launch
            }
            errorMessage.set(null)
            loading.set(true)
            hasError.set(false)
            try {
                identitySvc.requestRedeemCode(email)
                EventBus.getDefault().post(RedeemedEvent())
            }
            catch (ex: Exception) {
                hasError.set(true)
            }
            // Runs after both success and a caught Exception, which clears the progress state.
            loading.set(false)
        }
    }

}
