/*
 * Dashboard screen that inflates the dashboard layout and adds the search menu to the options
 * menu. The constructor opts into the options menu so that onCreateOptionsMenu is called. The view
 * cache is cleared once the view is destroyed.
 */
package com.callavel.android.deshboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.callavel.android.R
import com.callavel.android.uis.BaseFragment
import java.util.HashMap

class DashboardFragment : BaseFragment() {

    /**
     * This must be set before the menu is built, otherwise onCreateOptionsMenu is never called.
     */
    init {
        setHasOptionsMenu(true)
    }

    private var viewCache: HashMap<*, *>? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.aa_menu_search, menu)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aa_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * While viewCache stays null, as nothing shown assigns it, this does nothing.
     */
    override fun clearViewCache() {
        viewCache?.also { it.clear() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
