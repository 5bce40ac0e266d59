/*
 * One public-transport entry: a type string and a string-to-string ticket map.
 */
package com.callavel.android.wallet.model

import androidx.annotation.Keep

@Keep
class PublicTransportEntry {
    var type: String? = null
    var ticket: Map<String, String>? = null
}
