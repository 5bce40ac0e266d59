/*
 * Sends redeem-code requests for the current user: each method reads the user id from the Kodein
 * String provider tagged UID, wraps it with the code in a request object, and suspends on
 * Networker.executeRequest for the decoded result.
 */
package com.callavel.android.identity

import com.callavel.android.network.Networker
import com.callavel.android.network.executeRequest
import com.callavel.android.wallet.model.GetPurchasesByRedeemCode
import com.callavel.android.wallet.model.PostRedeemCodeEmailRequest
import com.callavel.android.wallet.model.PurchaseCard
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

private const val UID = "userId"

@Suppress("EXPERIMENTAL_API_USAGE")
class IdentitySvc(override val kodein: Kodein) : KodeinAware {
    val networker: Networker by instance()

    suspend fun loadTicketsByRedeemCode(redeemCode: String): PurchaseCard? {
        // The provider is invoked on every call, so a user id bound after construction is still
        // picked up.
        val userId = kodein.direct.provider<String>(UID).invoke()
        return networker.executeRequest(GetPurchasesByRedeemCode(userId, redeemCode))
    }

    suspend fun requestRedeemCode(redeemCode: String): Any? {
        val userId = kodein.direct.provider<String>(UID).invoke()
        return networker.executeRequest(PostRedeemCodeEmailRequest(userId, redeemCode))
    }

}
