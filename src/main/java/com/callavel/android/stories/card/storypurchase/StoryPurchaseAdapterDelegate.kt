/*
 * Inflates the story-purchase row and, for a PurchaseStoryCard, shows the wallet-tickets text and
 * opens the purchases overview on tap. Matching is by the card type at the given position. No view
 * state is saved or restored.
 */
package com.callavel.android.stories.card.storypurchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callavel.android.R
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.model.Story
import com.callavel.android.wallet.PurchasesOverviewActivity

class StoryPurchaseAdapterDelegate(context: Context) : BasicAdapterDelegate<Story, View>(CardTypeEnum.storyPurchaseCard.value, context) {
    override fun onBindViewHolder(items: Story, position: Int, view: View) {
        val card = items.cards.get(position)
        // Other card classes at this position leave the view unbound, with no text and no
        // listener.
        if (card is PurchaseStoryCard) {
            (view as? TextView)?.text = view.resources.getString(R.string.storyTicketsInWallet)
            // The text is set only when the inflated root is a TextView. With CLEAR_TOP and
            // SINGLE_TOP, an existing PurchasesOverviewActivity in the task is brought forward and
            // the activities above it are cleared, instead of a second copy being stacked.
            view.setOnClickListener { context.startActivity(PurchasesOverviewActivity.createIntent(context).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)) }
        }
    }

    override fun isForPosition(position: Int): Boolean {
        return false
    }

    override fun createViewHolder(parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context).inflate(R.layout.aa_story_purchase_overview, parent, false)
    }

    override fun restoreViewState(savedInstanceState: Bundle?, viewHolder: View?, position: Int) {

    }
    override fun saveViewState(savedInstanceState: Bundle?, viewHolder: View?, position: Int) {

    }

    override fun matchesStory(items: Story, position: Int): Boolean {
        // A position of -1 is rejected first, and a null card yields false.
        return position != -1 && items.cards.get(position)?.type == CardTypeEnum.storyPurchaseCard
    }
}
