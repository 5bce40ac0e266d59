/*
 * Encrypts a barcode string on the Default dispatcher, using a BarcodeCrypto.Encryptor obtained
 * from the application's Kodein container through a provider.
 */
package com.callavel.android.security

import com.callavel.android.CallavelApp
import callavel.security.BarcodeCrypto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.generic.provider

@Throws(SecurityException::class)
suspend fun encryptBarcode(barcode: String): String = withContext(Dispatchers.Default) {
    val encryptor = CallavelApp.getInstance().kodein.direct.provider<BarcodeCrypto.Encryptor>()()
    encryptor.encrypt(BarcodeCrypto.BarcodeData.forBarcode(barcode))
}
