/*
 * Cancel button of the card-deletion dialog; it only dismisses the dialog and deletes nothing.
 */
package com.callavel.android.wallet

import android.content.DialogInterface

internal object CardDeletionCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
