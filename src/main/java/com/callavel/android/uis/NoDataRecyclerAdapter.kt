/*
 * Base RecyclerView adapter that replaces its body rows with a single status row while mode is
 * progress, fail or empty. Subclasses supply the body rows through the four abstract methods,
 * which are used only in other modes. The status row shows a spinner during progress. Otherwise it
 * shows an image, a reload button and an optional briefcase button. A reload tap switches to
 * progress and calls the reloader one second later through the handler.
 */
package com.callavel.android.uis

import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.callavel.android.wallet.PurchasesOverviewActivity

abstract class NoDataRecyclerAdapter<VIEW_HOLDER: NoDataRecyclerAdapter.NoDataViewHolder, DATA>: RecyclerView.Adapter<NoDataRecyclerAdapter.NoDataViewHolder>() {
    companion object TypeConstants {
        /**
         * MODE_VIEW is also the view type of the status row, so subclass body view types must not
         * be 5.
         */
        const val MODE_PROGRESS = 1
        const val MODE_FAIL = 2
        const val MODE_EMPTY = 3
        const val MODE_VIEW = 5
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter.
     */
    private val handler = Handler()
    private var reloadAction: (() -> Unit)? = null
    /**
     * reloadAction is read when the runnable runs, not when it is created.
     */
    private val reloadRunnable = Runnable { reloadAction?.invoke() }
    var pendingReload = false
    /**
     * Read only at bind time, so a change shows only after the status row is bound again.
     */
    var briefcaseEnabled: Boolean = false

    var reloader: () -> Unit = {}
        set(value) {
            // reloadAction calls the reloader getter, so it runs whatever reloader holds when it
            // fires. Until reloader is first assigned, reloadAction stays null and the reload
            // button does nothing.
            reloadAction = { reloader() }
            field = value
        }

    // Any mode other than progress, fail or empty shows the body items
    var mode: Int = 4
        set(value) {
            // Assigning the mode it already has causes no refresh.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    final override fun onBindViewHolder(holder: NoDataViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == MODE_VIEW) {
            if (mode != MODE_PROGRESS) {
                holder.progressGroup?.visibility = View.GONE
                holder.modeGroup?.visibility = View.VISIBLE
                holder.reloadButton?.setOnClickListener {
                    reloadAction?.also {
                        // Setting the mode redraws the row as a spinner at once. Removing pending
                        // callbacks first means repeated taps within the 1000 ms delay produce
                        // only one reload.
                        mode = MODE_PROGRESS
                        handler.removeCallbacks(reloadRunnable)
                        handler.postDelayed(reloadRunnable, 1000)
                    }
                }
                if (briefcaseEnabled) {
                    holder.briefcaseButton?.setOnClickListener {
                        it.context.startActivity(PurchasesOverviewActivity.createIntent(it.context, true).also {
                            // NEW_TASK lets the start succeed from a view context that is not an
                            // Activity.
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    holder.briefcaseButton?.visibility = View.VISIBLE
                } else {
                    holder.briefcaseButton?.visibility = View.GONE
                }
                // Both empty and fail reach this point: fail shows the sad image, and every other
                // mode shows the empty box.
                holder.modeImage?.setImageResource(
                        if (mode != MODE_FAIL) R.drawable.empty_box else R.drawable.sad)
            } else {
                holder.progressGroup?.visibility = View.VISIBLE
                holder.modeGroup?.visibility = View.GONE
                holder.briefcaseButton?.visibility = View.GONE
            }
        } else {
            // Any non-status view type was created by createBodyViewHolder, so the holder really
            // is a VIEW_HOLDER.
            @Suppress("UNCHECKED_CAST")
            bindBodyViewHolder(holder as VIEW_HOLDER, position)
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoDataViewHolder {
        if (viewType == MODE_VIEW) {
            return LayoutInflater.from(parent.context)
                    .inflate(R.layout.aa_recycler_mode, parent, false).let {
                        NoDataViewHolder(it, true)
                    }
        }

        return createBodyViewHolder(parent, viewType)
    }

    final override fun getItemCount(): Int {
        // Status modes always show exactly one row, whatever the body holds.
        return if (mode == MODE_PROGRESS || mode == MODE_EMPTY || mode == MODE_FAIL) 1 else getBodyItemCount()
    }

    final override fun getItemViewType(position: Int): Int {
        return if (mode == MODE_PROGRESS || mode == MODE_EMPTY || mode == MODE_FAIL) MODE_VIEW else getBodyItemViewType(position)
    }

    abstract fun getBodyItemCount(): Int

    abstract fun bindBodyViewHolder(viewHolder: VIEW_HOLDER, position: Int)

    abstract fun createBodyViewHolder(parent: ViewGroup, viewType: Int): VIEW_HOLDER

    abstract fun getBodyItemViewType(position: Int): Int

    /**
     * The status views are looked up only when isModeView is true. Body holders leave these fields
     * null, which makes the `?.` calls in onBindViewHolder no-ops for them.
     */
    open class NoDataViewHolder @JvmOverloads constructor(itemView: View, val isModeView: Boolean = false) : RecyclerView.ViewHolder(itemView) {
        var reloadButton: View? = null
        var modeImage: ImageView? = null
        var modeGroup: Group? = null
        var progressGroup: Group? = null
        var briefcaseButton: View? = null

        init {
            if (isModeView) {
                reloadButton = itemView.findViewById(R.id.recyclerReload)
                modeImage = itemView.findViewById(R.id.recyclerModeImage)
                val modeText: TextView? = itemView.findViewById(R.id.recyclerModeMessage)
                val modeProgress: ProgressBar? = itemView.findViewById(R.id.recyclerProgress)
                val modeProgressText: TextView? = itemView.findViewById(R.id.recyclerProgressMessage)
                modeGroup = itemView.findViewById(R.id.recyclerModeGroup)
                progressGroup = itemView.findViewById(R.id.recyclerProgressGroup)
                briefcaseButton = itemView.findViewById(R.id.briefcaseButton)
            }
        }
    }
}
