/*
 * Drives a list whose first row summarises the fragment's purchases (count, card id, barcode
 * bitmap, public transport entry) and whose other rows are one card per entry in
 * fragment.purchases. All data is read live from the fragment, so the item count and view types
 * follow that list directly. Each card's expanded flag picks its view type. The two card view
 * types inflate the same layout under different themes, so changing the flag and notifying the row
 * re-creates it with the other theme. toggleExpanded flips a card's flag, first collapsing one
 * other expanded card.
 */
package com.callavel.android.wallet

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.callavel.android.R
import com.callavel.android.uis.NoDataRecyclerAdapter
import com.callavel.android.uis.setGone
import com.callavel.android.utils.formatDateRange
import com.callavel.android.wallet.model.Service

import de.rendavia.mobileshop.ticketmanager.TicketManagerLibrary

import java.util.Locale

internal class PurchasesOverviewAdapter(val fragment: PurchasesOverviewFragment) :
    NoDataRecyclerAdapter<PurchasesOverviewFragment.PurchaseVH, Service>() {

    /**
     * View types returned by getBodyItemViewType and switched on in createBodyViewHolder.
     */
    private val overviewViewType = 7
    private val collapsedViewType = 8
    private val expandedViewType = 9

    // Position 0 holds the barcode overview, purchase cards follow it.
    private val itemOffset = 1

    @SuppressLint("SetTextI18n")
    private fun bindBarcode(vh: PurchasesOverviewFragment.PurchaseVH) {
        // Click handling of the code button goes to BindBarcodeClickListener with this adapter,
        // and the button is hidden when there are no purchases.
        vh.codeButtonView?.setOnClickListener(BindBarcodeClickListener(this))
        vh.codeButtonView?.setGone(fragment.purchases.isEmpty())

        if (fragment.purchases.isNotEmpty()) {
            vh.addTicketHintView?.text = fragment.resources.getQuantityString(
                R.plurals.ownedTicketsHint,
                fragment.purchases.size,
                fragment.purchases.size
            )
            // Title is the card id up to its first hyphen, upper-cased, then a blank line, then
            // the plural owned-tickets title, e.g. "ab12-xyz" gives "AB12"; an id without a hyphen
            // is used whole, and the headline appearance is set while only the id and line breaks
            // are in the builder.
            vh.ticketsTitleView?.text =
                with(SpannableStringBuilder()) {
                    append(fragment.cardId.substringBefore("-").toUpperCase(Locale.getDefault()))
                        .append("\n\n")
                    setSpan(
                        TextAppearanceSpan(
                            fragment.requireContext(),
                            R.style.TextAppearance_MaterialComponents_Headline6
                        ),
                        0,
                        length,
                        0
                    )
                    append(
                        fragment.resources.getQuantityString(
                            R.plurals.ownedTicketsTitle,
                            fragment.purchases.size,
                            fragment.purchases.size
                        )
                    )
                }

            vh.barcodeView?.setImageBitmap(fragment.barcodeBitmap)
            vh.barcodeView?.visibility = View.VISIBLE
            vh.codesDividerView?.visibility = View.VISIBLE

            // The public transport entry needs both a non-empty list of ticket names from the
            // fragment and at least one ticket from TicketManagerLibrary; every other case hides
            // the group.
            fragment.getPublicTransportTickets().takeUnless { it.isNullOrEmpty() }?.let { ticketNames ->
                if (TicketManagerLibrary.getTickets(fragment.requireContext())
                        .isNullOrEmpty()
                ) {
                    vh.publicTransportGroup?.visibility = View.GONE
                } else {
                    vh.publicTransportGroup?.visibility = View.VISIBLE
                    vh.publicTransportClickArea?.setOnClickListener(
                        BarcodeMenuClickListener(
                            this,
                            ticketNames,
                            vh
                        )
                    )
                }
            }
                ?: run {
                    vh.publicTransportGroup?.visibility = View.GONE
                }
        } else {
            vh.addTicketHintView?.text = fragment.resources.getString(R.string.noOwnedTicketHints)
            vh.ticketsTitleView?.text = fragment.resources.getString(R.string.noOwnedTicketTitle)
            vh.barcodeView?.visibility = View.GONE
            vh.codesDividerView?.visibility = View.GONE
            vh.publicTransportGroup?.visibility = View.GONE
        }
    }

    /**
     * The index i is an adapter position, so the purchase is at i - 1 and position 0 must not
     * reach here.
     */
    private fun bindCard(i: Int, vh: PurchasesOverviewFragment.PurchaseVH) {
        val index = i - itemOffset
        val purchase = fragment.purchases[index]

        // trimIndent strips the common indentation of the two lines and trim drops leftover
        // whitespace, so a blank describeText leaves just the provider name.
        vh.nameView?.text =
            """
                    ${purchase.service.serviceProviderName}
                    ${purchase.service.describeText}
                    """.trimIndent().trim()

        vh.descriptionView?.text = with(SpannableStringBuilder()) {
            // One line per age category from its second and third components: quantity 2 with
            // description Adult gives "2× Adult", while a quantity of 0 or less shows the
            // description alone.
            purchase.service.ageCategories?.forEach { (_, ageCategoryDesc, quantity) ->
                if (length > 0) append("\n")
                if (quantity > 0) {
                    append(quantity.toString()).append("×").append(" ").append(ageCategoryDesc)
                } else {
                    append(ageCategoryDesc)
                }
            }
            // Both spans are set while only the age-category lines are in the builder, before any
            // usage conditions are appended.
            if (isNotEmpty()) {
                setSpan(
                    TextAppearanceSpan(
                        vh.descriptionView!!.context,
                        R.style.TextAppearance_MaterialComponents_Body2
                    ),
                    0,
                    length,
                    0
                )

                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    length,
                    0
                )
            }

            // Usage conditions are separated by blank lines, and a blank line comes before the
            // first one only if age-category text exists.
            purchase.service.usageConditions.takeUnless { it.isNullOrEmpty() }
                ?.let { usageConditions ->
                    if (length > 0) append("\n\n")
                    usageConditions.forEachIndexed { index, usageCondition ->
                        if (index > 0) append("\n\n")
                        append(usageCondition)
                    }
                }

            this
        }

        // The discover button appears only on an expanded card whose service has a storyId, and
        // collapsed cards get no click listener on it.
        vh.discoverButton?.let { button ->
            if (purchase.expanded) {
                button.visibility =
                    if (purchase.service.storyId != null) View.VISIBLE else View.GONE
                button.setOnClickListener(BindCardClickListener(this, purchase, vh))
                button.isEnabled = true
            } else {
                button.visibility = View.GONE
            }
        }

        vh.cardView?.setOnClickListener(BindCardPositionClickListener(this, i))
        vh.detailsGroupView?.visibility = if (purchase.expanded) View.VISIBLE else View.GONE

        // validFrom and validTo are multiplied by 1000 before formatting, e.g. 1600000000 becomes
        // 1600000000000, and the Long multiplier makes the product a Long.
        vh.periodView?.let { periodView ->
            periodView.text = formatDateRange(
                periodView.context,
                purchase.service.validFrom.times(1000L),
                purchase.service.validTo.times(1000L)
            )
        }
    }

    /**
     * One overview row plus one row per purchase, so an empty list still shows the overview.
     */
    override fun getBodyItemCount(): Int {
        return fragment.purchases.size + itemOffset
    }

    /**
     * Position 0 is the overview, and every other position maps to purchases[i - 1], whose flag
     * picks the expanded or collapsed type.
     */
    override fun getBodyItemViewType(i: Int): Int {
        return if (i == 0) this.overviewViewType else if (fragment.purchases[i - this.itemOffset].expanded) this.expandedViewType else this.collapsedViewType
    }

    override fun bindBodyViewHolder(holder: PurchasesOverviewFragment.PurchaseVH, i: Int) {
        if (i > 0) bindCard(i, holder) else bindBarcode(holder)
    }

    /**
     * Here i is the view type from getBodyItemViewType, not a position; expanded and collapsed
     * cards share aa_purchase but inflate through different theme wrappers.
     */
    override fun createBodyViewHolder(
        parent: ViewGroup,
        i: Int
    ): PurchasesOverviewFragment.PurchaseVH {
        val layoutId: Int
        val context = when (i) {
            overviewViewType -> {
                layoutId = R.layout.aa_purchase_overview
                parent.context
            }
            expandedViewType -> {
                layoutId = R.layout.aa_purchase
                ContextThemeWrapper(parent.context, R.style.PurchaseCard_Expanded)
            }
            else -> {
                layoutId = R.layout.aa_purchase
                ContextThemeWrapper(parent.context, R.style.PurchaseCard)
            }
        }

        val inflate = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return PurchasesOverviewFragment.PurchaseVH(inflate)
    }

    /**
     * Positions below itemOffset (the overview) are ignored. When expanding, the first other
     * expanded card found is collapsed and it and the row after it are refreshed. Then the target
     * flag is flipped and its row and the next row are refreshed, which asks for their view types
     * again.
     */
    fun toggleExpanded(i: Int) {
        if (i < itemOffset) return
        val index = i - itemOffset
        val expand = !fragment.purchases[index].expanded
        if (expand) {
            // Only one card stays expanded at a time.
            for (item in fragment.purchases.indices) {
                if (item != index && fragment.purchases[item].expanded) {
                    fragment.purchases[item].expanded = false
                    notifyItemChanged(item + itemOffset)
                    // The extra refresh runs only when another card follows the collapsed one.
                    if (fragment.purchases.size - 1 > item) notifyItemChanged(item + itemOffset + 1)
                    break
                }
            }
        }
        fragment.purchases[index].expanded = expand
        notifyItemChanged(i)
        // Skips the next-row refresh when i is the last position.
        if (i < itemCount - 1) {
            notifyItemChanged(i + 1)
        }
    }
}
