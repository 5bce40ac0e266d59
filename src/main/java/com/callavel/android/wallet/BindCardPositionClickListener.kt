package com.callavel.android.wallet

import android.view.View

/**
 * The position is fixed when bound, not read at click time.
 */
private class BindCardPositionClickListener(private val owner: ViewCreatedListener, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) = owner.onCardClick(position)
}
