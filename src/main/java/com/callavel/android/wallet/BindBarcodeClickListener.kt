/*
 * Dismisses any snackbar the fragment still holds, then shows RedeemNavHostFragment as a dialog
 * through the parent fragment manager.
 */
package com.callavel.android.wallet

import android.view.View

internal class BindBarcodeClickListener(private val owner: PurchasesOverviewAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(owner.fragment.snackbarOrNull != null) {
            owner.fragment.snackbar.dismiss()
        }
        RedeemNavHostFragment().show(owner.fragment.parentFragmentManager, null)
    }
}
