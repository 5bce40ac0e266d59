/*
 * Binds an array of icon, label and listener triples to list rows and sends each row click to the
 * listener stored at that row's position.
 */
package com.callavel.android.uis

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.databinding.AaSimpleActionItemBinding

/**
 * Used to encapsulate a recyclerview where all its rows are simple clickable items
 */
class SimpleActionsRecyclerAdapter(
    val actions: Array<Triple<Drawable?, String, Listener>>
) : RecyclerView.Adapter<SimpleActionsRecyclerAdapter.ViewHolder>() {

    interface Listener {
        fun onItemClick(position: Int)
    }

    /**
     * True when at least one action has a drawable. For actions [(null, "A"), (icon, "B")] it is
     * true, and every holder created below gets that same flag.
     */
    private val hasIcons = actions.find { it.first != null } != null

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AaSimpleActionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // The listener is attached once per created row. It reads the position at click time
        // through the holder that onBindViewHolder stores in the binding, so a recycled row
        // reports the action it currently shows.
        binding.root.setOnClickListener {
            binding.item?.let {
                it.adapterPosition.let { position ->
                    (actions[position].third).onItemClick(position)
                }
            }
        }

        return ViewHolder(binding).apply { isSelected = hasIcons }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.item = holder
        holder.binding.itemData = actions[position]
    }

    class ViewHolder(val binding: AaSimpleActionItemBinding, var isSelected: Boolean = false) :
        RecyclerView.ViewHolder(binding.root)

}
