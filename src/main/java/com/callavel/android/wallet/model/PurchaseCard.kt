/*
 * Purchase card whose services list is sorted on its first read.
 */
package com.callavel.android.wallet.model

import androidx.annotation.Keep
import khronos.Dates
import khronos.beginningOfDay
import java.util.Date

@Keep
data class PurchaseCard(
    var cardId: String,
    val describeText: String
) {
    private var sorted = false
    open var publicTransport: List<Map<String, Any>>? = null
    open var publicKey: String? = null

    open var services: List<Service>? = null
        get() {
            // Sorts only once, so a list assigned after the first read stays unsorted.
            if (!sorted) {
                sorted = true
                // services not yet valid today come first, then ordered by validFrom
                field = field?.sortedWith(compareBy<Service> {
                    // validFrom is in seconds, and false sorts before true. So a service starting
                    // tomorrow precedes one that started yesterday.
                    Dates.today.beginningOfDay >= Date(it.validFrom * 1000).beginningOfDay
                }.thenBy { it.validFrom })
            }
            return field
        }
}
