/*
 * Turns its text into a QR code bitmap. The text first passes through encryptBarcode, then ZXing's
 * QRCodeWriter encodes it into a bit matrix of the requested size. Finally each matrix cell is
 * painted onto an ARGB_8888 bitmap of the same size, set bits black and clear bits white.
 */
package com.callavel.android.dashboard.event

import android.graphics.Bitmap
import android.graphics.Color
import com.callavel.android.security.encryptBarcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class BarcodeAvailableEvent(private val text: String) {

    suspend fun getQRCodeImage(width: Int, height: Int): Bitmap {
        val bitmap: Bitmap
        val qrCodeWriter = QRCodeWriter()
        val bitMatrix = qrCodeWriter.encode(
            /* contents = */ encryptBarcode(text),
            /* format = */ BarcodeFormat.QR_CODE, width, height
        )
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Every pixel is written one by one with setPixel, so the work grows with width times
        // height.
        for (x in 0 until width) {
            for (y in 0 until height) {
                bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) {
                    Color.BLACK
                } else {
                    Color.WHITE
                })
            }
        }
        return bitmap
    }
}
