package com.callavel.android.wallet

import android.view.View

private class BindBarcodeClickListener(private val owner: ViewCreatedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // snackbar is read only when snackbarOrNull reports one exists.
        if(owner.fragment.snackbarOrNull != null) {
            owner.fragment.snackbar?.s()
        }
        RedeemNavHostFragment().show(owner.fragment.parentFragmentManager, null)
    }
}
