/*
 * Inflates the dashboard communication-config card and makes its clickable area open
 * RelaxedActivity. A story position matches only when the card there has the
 * dashCommunicationConfig type. No view state is kept.
 */
package com.callavel.android.stories.card.dashcomm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callavel.android.R
import com.callavel.android.relaxed.RelaxedActivity
import com.callavel.android.reusablecomponents.recyclerview.BasicAdapterDelegate
import com.callavel.android.stories.card.CardTypeEnum
import com.callavel.android.stories.model.Story

class CommunicationConfigAdapterDelegate(context: Context) : BasicAdapterDelegate<Story, View>(CardTypeEnum.dashCommunicationConfig.value, context) {
    override fun onBindViewHolder(items: Story, position: Int, view: View) {
        // The `!!` throws if the inflated layout has no clickableArea view. Each bind sets a new
        // listener, which replaces the one from an earlier bind of a recycled view.
        view.findViewById<View>(R.id.clickableArea)!!.setOnClickListener {

            println("Solami")
            context.startActivity(RelaxedActivity.createIntent(context))
        }

    }

    /**
     * Always false, so this delegate never claims a position by its index alone.
     */
    override fun isForPosition(position: Int): Boolean {
        return false
    }

    override fun createViewHolder(parent: ViewGroup?): View {
        return LayoutInflater.from(parent?.context).inflate(R.layout.aa_dash_communication_config, parent, false)
    }

    override fun restoreViewState(savedInstanceState: Bundle?, viewHolder: View?, position: Int) {

    }
    override fun saveViewState(savedInstanceState: Bundle?, viewHolder: View?, position: Int) {

    }

    override fun matchesStory(items: Story, position: Int): Boolean {
        // A position of -1 is rejected before indexing. A null card compares unequal, so it gives
        // false.
        return position != -1 && items.cards.get(position)?.type == CardTypeEnum.dashCommunicationConfig
    }
}
