/*
 * Shows a bottom sheet holding one vertical list of tappable actions. Subclasses supply the rows
 * through createActions, which is called on each view creation and passed straight into a
 * SimpleActionsRecyclerAdapter.
 */
package com.callavel.android.uis

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callavel.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SimpleActionsDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.aa_full_screen_recycler, container, false)

        val recyclerView = root.findViewById<RecyclerView>(R.id.recycler)!!.apply {
            layoutManager = LinearLayoutManager(context)
            // The RecyclerView's own context is passed in, so subclasses can resolve drawables and
            // strings while building the action array.
            adapter = SimpleActionsRecyclerAdapter(createActions(context))
        }

        return root
    }

    abstract fun createActions(context: Context): Array<Triple<Drawable?, String, SimpleActionsRecyclerAdapter.Listener>>

}
