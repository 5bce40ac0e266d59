/*
 * Shows the user's purchases from a fetched purchase card in a list, together with a QR code for
 * the card that is redrawn every 30 seconds, and hands the card's public-transport tickets to
 * TicketManagerLibrary for syncing. refreshPurchases fetches the card and passes it to
 * handlePurchaseCard, which sets cardId, draws the bitmap and rebuilds purchases. onStart raises
 * screen brightness, registers for EventBus, restarts the refresh loop and starts ticket sync, and
 * onStop undoes each of these. EventBus subscribers, all on the main thread, handle refreshes,
 * redemptions, the card-actions dialog and the removal confirmation. Coroutines run in a MainScope
 * whose children are cancelled when the view is destroyed.
 */
package com.callavel.android.wallet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.callavel.android.dashboard.event.BarcodeAvailableEvent
import com.callavel.android.network.Networker
import com.callavel.android.network.executeRequest
import com.callavel.android.network.get
import com.callavel.android.s4c.S4cSvc
import com.callavel.android.uis.BaseFragment
import com.callavel.android.uis.NoDataRecyclerAdapter
import com.callavel.android.uis.SimpleActionsDialogFragment
import com.callavel.android.uis.SimpleActionsRecyclerAdapter
import com.callavel.android.utils.setEdgePadding
import com.callavel.android.wallet.event.RedeemedEvent
import com.callavel.android.wallet.event.RefreshPurchasesEvent
import com.callavel.android.wallet.event.StoryDetailsEvent
import com.callavel.android.wallet.event.TicketDetailsEvent
import com.callavel.android.wallet.model.GetPurchases
import com.callavel.android.wallet.model.PurchaseCard
import com.callavel.android.wallet.model.Service
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification
import de.rendavia.mobileshop.ticketmanager.TickeosLibraryTicketSyncEventListener
import de.rendavia.mobileshop.ticketmanager.TicketManagerLibrary
import de.rendavia.mobileshop.ticketmanager.TicketSyncResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.util.Locale

/**
 * Every launch call here uses coroutineContext, so coroutines run on the main dispatcher of the
 * private MainScope and may touch views and the adapter directly.
 */
class PurchasesOverviewFragment : BaseFragment(), KodeinAware, CoroutineScope {
    /**
     * The scope lives as long as the fragment instance. Only its children are cancelled in
     * onDestroyView, so it can still launch after the view is recreated.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override val kodein by kodein()
    private val s4cSvc: S4cSvc by instance()
    /**
     * Injected under the tag "userId". It is the GetPurchases parameter and the fallback card id
     * when a card has none.
     */
    internal val userId: String by instance("userId")
    internal lateinit var adapter: NoDataRecyclerAdapter<PurchaseVH, Service>
    /**
     * Set only by handlePurchaseCard. onStart checks isInitialized before it restarts the refresh
     * loop.
     */
    internal lateinit var cardId: String
    /**
     * Uninitialized means purchases were never loaded. Adapter positions from 2 upward map to
     * purchases[position - 2], as the item decoration shows.
     */
    internal lateinit var purchases: List<Purchase>
    private var bitmapRefreshJob: Job? = null
    private var ticketSyncListener: TickeosLibraryTicketSyncEventListener? = null
    internal var barcodeBitmap: Bitmap? = null
    /**
     * Restored in onStop. It may be a negative window value, which lets the system setting apply
     * again.
     */
    private var originalBrightness: Float = 1.0f
    internal lateinit var snackbar: Snackbar
    /**
     * Lets callers check for a shown snackbar without hitting UninitializedPropertyAccessException
     * on the lateinit field.
     */
    internal val snackbarOrNull: Snackbar? get() = if (this::snackbar.isInitialized) snackbar else null
    /**
     * Looked up again on every access. requireView throws if no view exists.
     */
    private val purchasesRecycler: RecyclerView get() = requireView().findViewById(R.id.purchasesRecycler)!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.aa_purchases, container, false)

    override fun onStart() {
        super.onStart()
        // Set window brightness to maximum
        val window = requireActivity().window
        val layoutParams = window.attributes
        // The current value must be saved before it is overridden, or onStop could not restore it.
        originalBrightness = layoutParams.screenBrightness
        layoutParams.screenBrightness = 1.0f
        window.attributes = layoutParams

        EventBus.getDefault().register(this)
        // onStop cancels the loop, so it is restarted here once a card id is known. On the first
        // start, handlePurchaseCard starts it instead.
        if (this::cardId.isInitialized) startBitmapRefreshJob()
        // Loads only on the first start. Later starts keep the cached list.
        if (!this::purchases.isInitialized) refreshPurchases(true)

        val tickets = getPublicTransportTickets()
        if (tickets != null) {
            // Not forced: syncTickets does nothing while the library already holds tickets.
            syncTickets(tickets, adapter, false)
        }
    }

    override fun onStop() {
        // Reset window brightness to original
        val window = requireActivity().window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = originalBrightness
        window.attributes = layoutParams

        EventBus.getDefault().unregister(this)
        bitmapRefreshJob?.cancel()
        bitmapRefreshJob = null
        // Removing the listener stops sync callbacks from notifying the adapter while the fragment
        // is stopped.
        ticketSyncListener?.let { TicketManagerLibrary.removeLibraryEventListener(it) }
        ticketSyncListener = null
        super.onStop()
    }

    /**
     * The purchases index of the expanded row, recorded by refreshPurchases and notified in
     * onResume. indexOfFirst returns -1 when no row is expanded, which equals NO_POSITION (-1), so
     * nothing is notified then.
     */
    internal var pendingNotifyPosition = RecyclerView.NO_POSITION

    override fun onResume() {
        super.onResume()
        if (pendingNotifyPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(pendingNotifyPosition)
            pendingNotifyPosition = RecyclerView.NO_POSITION
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PurchasesOverviewAdapter(this)
        // Gives the adapter a callback that reloads with the progress state shown.
        adapter.reloader = { refreshPurchases(progress = true) }
        purchasesRecycler.adapter = adapter
        // Progress state until the first card arrives or the fetch fails.
        adapter.mode = NoDataRecyclerAdapter.MODE_PROGRESS
        purchasesRecycler.layoutManager = LinearLayoutManager(purchasesRecycler.context)
        purchasesRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val sp3 = resources.getDimensionPixelSize(R.dimen.dp_1)

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Rows 0 and 1 and expanded purchases keep a zero top offset. Every other row gets
                // a negative offset of 36 times sp3, so it overlaps the row above. For example, if
                // sp3 is 3 px, the top offset is -108 px. purchases must be initialized once more
                // than two rows are laid out.
                val position = parent.getChildAdapterPosition(view)
                when {
                    position <= 1 -> outRect.top = 0

                    purchases[position - 2].expanded -> outRect.top = 0

                    else -> outRect.top = -sp3 * 36
                }
            }
        })
    }

    override fun onDestroyView() {
        // cancelChildren, not cancel, keeps the scope active for the next view.
        coroutineScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Launches on the main thread. Any exception from the request or from handlePurchaseCard
     * switches the adapter to the fail state. With progress false, the current list stays visible
     * during the reload.
     */
    internal fun refreshPurchases(progress: Boolean) {
        launch {
            try {
                if (this@PurchasesOverviewFragment::purchases.isInitialized) {
                    // Remembers which row was expanded so onResume can rebind it after the reload.
                    pendingNotifyPosition = purchases.indexOfFirst { it.expanded }
                }
                if (progress) {
                    adapter.mode = NoDataRecyclerAdapter.MODE_PROGRESS
                }
                val request = GetPurchases(userId)
                val networker = Networker.get()
                val purchaseCard = networker.executeRequest(request)
                // Called directly, not through EventBus, so it runs inside this coroutine.
                handlePurchaseCard(purchaseCard)
            } catch (e: Exception) {
                adapter.mode = NoDataRecyclerAdapter.MODE_FAIL
            }
        }
    }

    /**
     * Cancels any earlier loop so only one runs. Every 30000 ms it redraws the bitmap for cardId
     * and rebinds adapter position 0. It ends only when cancelled in onStop or by the scope.
     */
    private fun startBitmapRefreshJob() {
        bitmapRefreshJob?.cancel()
        bitmapRefreshJob = launch {
            while (true) {
                delay(30000)
                updateBitmap(cardId)
                adapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Null when s4cSvc has no card, no publicTransport list, or no entry with an internalTicketID
     * key. For example, three entries with one lacking the key give a list of two.
     */
    internal fun getPublicTransportTickets(): List<Map<String, Any>>? {
        return s4cSvc.getPurchaseCard()?.publicTransport?.let { tickets ->
            tickets.filter { it.containsKey("internalTicketID") }
                .takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Syncs only when the library has no stored tickets or force is true. Any earlier listener is
     * removed first, so at most one is registered.
     */
    private fun syncTickets(
        tickets: List<Map<String, Any>>,
        adapter: NoDataRecyclerAdapter<PurchaseVH, Service>,
        force: Boolean
    ) {
        val tickets = tickets.map { it.toTicketIdentification() }
        val existingTickets = TicketManagerLibrary.getTickets(requireContext())
        if (existingTickets.isNullOrEmpty() || force) {
            ticketSyncListener?.let { TicketManagerLibrary.removeLibraryEventListener(it) }
            // Shared by the listener callbacks. Position 0 is notified once per finished sync. For
            // example, progress (0, 3) sets it, (3, 3) clears it and notifies, and a repeated (3,
            // 3) does nothing.
            var ongoingSync = false
            ticketSyncListener = object : TickeosLibraryTicketSyncEventListener {
                override fun onAllNewTicketsSynced() = Unit

                override fun onTicketSynced(
                    result: TicketSyncResult?,
                    ticket: de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket
                ) = Unit

                override fun onSyncCancelled() {
                    ongoingSync = false
                    adapter.notifyItemChanged(0)
                }

                override fun onSyncProgress(local: Int, max: Int) {
                    if (max > 0) {
                        ongoingSync = true
                    }
                    if (ongoingSync && local >= max) {
                        ongoingSync = false
                        adapter.notifyItemChanged(0)
                    }
                }

                override fun onSyncStarted() = Unit

                override fun onLoadFromServerStarted() = Unit

                override fun onLoadFromServerFinished(result: TicketSyncResult?, tickets: List<*>?) = Unit

            }.also { TicketManagerLibrary.addLibraryEventListener(it) }
            TicketManagerLibrary.syncTickets(requireContext(), tickets, false)
        }
    }

    /**
     * Every lookup is nullable, so one holder class can bind row layouts that lack some of these
     * views.
     */
    class PurchaseVH(itemView: View) : NoDataRecyclerAdapter.NoDataViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.purchaseName)
        val descriptionView: TextView? = itemView.findViewById(R.id.purchaseDescription)
        val periodView: TextView? = itemView.findViewById(R.id.purchasePeriod)
        val cardView: View? = itemView.findViewById(R.id.purchaseCard)
        val codeButtonView: View? = itemView.findViewById(R.id.purchaseCodeButton)
        val detailsGroupView: View? = itemView.findViewById(R.id.purchaseDetailsGroup)
        val addTicketHintView: TextView? = itemView.findViewById(R.id.addTicketHint)
        val ticketsTitleView: TextView? = itemView.findViewById(R.id.ticketsTitle)
        val barcodeView: ImageView? = itemView.findViewById(R.id.barcodeView)
        val discoverButton: Button? = itemView.findViewById(R.id.discoverButton)
        val codesDividerView: View? = itemView.findViewById(R.id.codesHorizDivider)
        val publicTransportGroup: Group? = itemView.findViewById(R.id.publicTransportGroup)
        val publicTransportClickArea: View? = itemView.findViewById(R.id.publicTransportClickArea)
    }

    /**
     * Parcelled by hand. expanded is declared in the body, so it is left out of equals, hashCode
     * and copy. Reads must follow the write order: string, parcelable, then byte.
     */
    @Keep
    data class Purchase(
        val cardId: String, val service: Service
    ) : Parcelable {
        var expanded: Boolean = false

        /**
         * The !! makes reading throw if the card id or service was written as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable<Service>(Service::class.java.classLoader)!!
        ) {
            expanded = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cardId)
            parcel.writeParcelable(service, flags)
            parcel.writeByte(if (expanded) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Purchase> {
            override fun createFromParcel(parcel: Parcel): Purchase = Purchase(parcel)

            override fun newArray(size: Int): Array<Purchase?> = arrayOfNulls(size)
        }
    }

    /**
     * Also an EventBus subscriber for PurchaseCard posts. A null card makes cardId fall back to
     * userId and leaves an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePurchaseCard(purchaseCard: PurchaseCard?) {
        val effectiveCardId = purchaseCard?.cardId ?: userId
        cardId = effectiveCardId
        startBitmapRefreshJob()

        launch {
            // The QR code is drawn for the card at once; the refresh loop renews it every 30 s.
            updateBitmap(effectiveCardId)
            // An old Purchase is reused when its cardId equals the new card id and its service's
            // cardId equals the new service's. The reused object keeps its expanded flag and its
            // old Service. For example, after a refresh of the same card with services A and B,
            // where A was expanded, A stays expanded and B is created fresh.
            val oldPurchases =
                if (this@PurchasesOverviewFragment::purchases.isInitialized) purchases else null
            val newPurchases = purchaseCard?.services?.map {
                oldPurchases?.find { p -> p.cardId == effectiveCardId && it.cardId == p.service.cardId }
                    ?: Purchase(effectiveCardId, it)
            } ?: emptyList()
            purchases = newPurchases
            adapter.mode = 4
            adapter.notifyDataSetChanged()
        }
        // Runs right away, before the launched block, because the main dispatcher queues that
        // block.
        purchasesRecycler.setEdgePadding(2)
    }

    /**
     * Reads its Purchase from the arguments in onCreate, so a recreated dialog still works.
     * Missing arguments throw.
     */
    class CardActionsFragment : SimpleActionsDialogFragment() {
        private lateinit var purchase: Purchase // passed in arguments
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            purchase = requireArguments().getParcelable<Purchase>(KEY_PURCHASE)!!
        }

        override fun createActions(context: Context) = arrayOf<Triple<Drawable?, String, SimpleActionsRecyclerAdapter.Listener>>(
            Triple(
                ContextCompat.getDrawable(context, R.drawable.ic_baseline_delete_outline_24),
                getString(R.string.remove_ticket),
                object : SimpleActionsRecyclerAdapter.Listener {
                    override fun onItemClick(position: Int) {
                        // The remove action is at position 0. Any other position just
                        // dismisses.
                        if (position == 0) {
                            dismiss()
                            // The service's cardId must be non-null here, or the !! throws.
                            EventBus.getDefault().post(
                                CardDeletionRequestEvent(
                                    purchase.cardId, purchase.service.cardId!!
                                )
                            )
                        } else {
                            dismiss()
                        }
                    }
                },
            ),
            // The story of the purchase opens in story details (PurchasesOverviewActivity).
            Triple(
                null,
                getString(R.string.discover),
                object : SimpleActionsRecyclerAdapter.Listener {
                    override fun onItemClick(position: Int) {
                        dismiss()
                        // Nothing is posted when the service has no storyId.
                        purchase.service.storyId?.let { id ->
                            EventBus.getDefault().post(StoryDetailsEvent().apply { storyId = id })
                        }
                    }
                },
            )
        )

        companion object {
            const val KEY_PURCHASE = "purchase"
        }
    }

    /**
     * service carries the service's card id, which the confirmation message shows.
     */
    class CardDeletionRequestEvent(val cardId: String, val service: String)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCardDeletionRequest(event: CardDeletionRequestEvent) {
        /**
         * The positive button gets this fragment and the event. The dialog is themed through a
         * ContextThemeWrapper over AapTheme.
         */
        MaterialAlertDialogBuilder(
            ContextThemeWrapper(requireContext(), R.style.AapTheme),
            R.style.NormalDialogTheme
        ).setTitle(R.string.remove_ticket).setMessage(
            getString(R.string.card_removal_confirmation, event.service)
        ).setPositiveButton(R.string.remove, CardDeletionConfirmListener(this, event))
            .setNegativeButton(R.string.cancel, CardDeletionCancelListener).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefresh(event: RefreshPurchasesEvent) {
        // No progress state, so the list stays visible while reloading.
        refreshPurchases(progress = false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTicketDetailsEvent(event: TicketDetailsEvent) {
        // The purchase travels as a Parcelable argument, which CardActionsFragment reads in
        // onCreate.
        CardActionsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CardActionsFragment.KEY_PURCHASE, event.purchase)
            }
        }.show(parentFragmentManager, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRedeemedEvent(event: RedeemedEvent) {
        val card = event.card
        // A null card shows an indefinite snackbar that is not stored in the snackbar field.
        if (card == null) {
            Snackbar.make(requireView(), R.string.code_redeem_email_coming, Snackbar.LENGTH_INDEFINITE).show()
        } else {
            // Applies the card first. Only the empty-services snackbar is kept in snackbar, where
            // snackbarOrNull can find it.
            handlePurchaseCard(card)
            val services = card.services
            if (services.isNullOrEmpty()) {
                snackbar = Snackbar.make(
                    requireView(), R.string.redeemed_in_vain, Snackbar.LENGTH_INDEFINITE
                )
                snackbar.show()
            } else {
                // Tickets come from s4cSvc, not from the event's card, and the sync is forced even
                // if the library already has tickets.
                val tickets = getPublicTransportTickets()
                if (tickets != null) {
                    syncTickets(tickets, adapter, true)
                }
            }
        }
    }

    /** Pairs each ticket with its localized product name; null when there is at most one ticket. */
    @Suppress("UNCHECKED_CAST")
    fun getTicketProductNames(tickets: List<Map<String, Any>>): List<Pair<Map<String, *>, String>>? {
        // Entries whose ticketParameter or productNames is missing or mistyped, or that have no
        // matching name, are dropped. The result is null when none remain. For example, two
        // tickets where only one has a German or English name give one pair.
        if (tickets.size <= 1) return null
        return tickets.map { ticket ->
            ticket to ((ticket["ticketParameter"] as? Map<*, *>)?.get("productNames") as? List<Map<String, String>>)
        }.map { (ticket, productNames) -> ticket to productNames?.getMatchingDesc() }
            .filter { it.first != null && it.second != null }
            .takeIf { it.isNotEmpty() } as List<Pair<Map<String, *>, String>>?
    }

    /** Product name in the device language (German or English), falling back to the other one. */
    fun List<Map<String, String>>.getMatchingDesc(): String? {
        // Entries are matched on their "locale" value, and the first language with a matching
        // entry wins. The result is null when neither matches or the match has no productName. A
        // French device tries "en" first.
        val locale = Locale.getDefault()
        val languages = if (locale.language == "de") arrayOf("de", "en") else arrayOf("en", "de")
        return languages.map { language -> find { it["locale"] == language } }
            .firstOrNull { it != null }?.get("productName")
    }

    /**
     * Draws a 500 × 500 QR code for the id. It does not notify the adapter: the refresh loop and
     * handlePurchaseCard do that afterwards.
     */
    internal suspend fun updateBitmap(cardId: String) {
        val identifier = BarcodeAvailableEvent(cardId)
        barcodeBitmap = identifier.getQRCodeImage(500, 500)
    }

    /**
     * Map values are cast on each getter call, so a missing or non-String required key throws only
     * when the library reads it. altoTicketID may be absent.
     */
    internal fun Map<String, Any>.toTicketIdentification(): TicketIdentification {
        val ticket = this
        return object : TicketIdentification {
            override fun getInternalTicketID(): String = ticket["internalTicketID"] as String

            override fun getTicketCategory(): String = ticket["ticketCategory"] as String

            override fun getAltoTicketID(): String? = ticket["altoTicketID"] as? String

            override fun getVendorID(): String = ticket["vendorID"] as String
        }
    }
}
