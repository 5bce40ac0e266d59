/*
 * Hosts the main fragments behind a navigation drawer. Each drawer item id maps to a MenuEntry: a
 * fragment tag, a fragment class and a flag for whether that fragment goes on the back stack.
 * Selecting an item shows, or pops back to, its fragment. A lifecycle callback runs whenever a
 * fragment resumes: it installs that fragment's toolbar and checks the matching drawer item. The
 * Home button pops the back stack, or opens the drawer when the stack is empty.
 */
package com.callavel.android.uis

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.callavel.android.R
import com.callavel.android.deshboard.DashboardFragment
import com.callavel.android.utils.showMainFragment
import com.callavel.android.wallet.PurchasesOverviewFragment
import com.google.android.material.navigation.NavigationView
import kotlin.reflect.KClass

class AppMainActivity : AppCompatActivity() {
    /**
     * Keys are drawer menu item ids, and values say how to show the fragment for that item.
     */
    private val menuEntries = hashMapOf<Int, MenuEntry>()

    init {
        // Runs during construction, before onCreate. This works because registering entries needs
        // only resource ids, and instantiate runs later.
        registerMenuEntries()
    }

    private fun registerMenuEntries() {
        menuEntries[R.id.dashboard] =
                MenuEntry("dashboard", DashboardFragment::class, false)
        menuEntries[R.id.wallet] =
                MenuEntry("purchases", PurchasesOverviewFragment::class, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the first fragment is shown, so that fragment's resume is caught too.
        // Passing false means fragments nested inside child fragment managers are ignored.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object: FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)

                f.view?.findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
                    setSupportActionBar(toolbar)
                    supportActionBar?.also { actionBar ->
                        actionBar.setDisplayHomeAsUpEnabled(true)
                        actionBar.setDisplayShowTitleEnabled(true)
                        actionBar.setDisplayShowHomeEnabled(true)
                        // The icon matches the Home handling in onOptionsItemSelected: the menu
                        // icon opens the drawer when nothing can be popped, and the arrow pops
                        // otherwise.
                        if (supportFragmentManager.backStackEntryCount == 0) {
                            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp)
                        } else {
                            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
                        }
                    }
                }

                // Only fragments whose tag equals an entry's tag change the checked item. Any
                // other fragment leaves the current check as it is.
                menuEntries.entries.firstOrNull { it.value.tag == f.tag }?.key?.also { itemId ->
                    findViewById<NavigationView>(R.id.navigationView)!!.also { navigation ->
                        navigation.menu.findItem(itemId).isChecked = true
                    }
                }
            }

        }, false)

        setContentView(R.layout.aa_main_activity)

        findViewById<NavigationView>(R.id.navigationView)!!.also {
            it.setNavigationItemSelectedListener { item ->
                onOptionsItemSelected(item)
            }
        }

        // Runs only on a fresh start; after recreation the fragment manager restores the fragments
        // itself.
        if (savedInstanceState == null) {
            menuEntries[R.id.dashboard]?.also {
                showMainFragment(it.instantiate(), it.addToBackStack, it.tag)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFragmentManager.also {
                if (it.backStackEntryCount > 0) {
                    it.popBackStack()
                } else {
                    findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(GravityCompat.START)
                }
            }
            return true
        }

        // For a known item there are three cases: show the fragment if it is absent, pop to its
        // back-stack state if it was stacked, or otherwise clear the whole stack. Known items
        // yield false; unknown ids yield null and fall through to super.
        val handled: Boolean? = menuEntries[item.itemId]?.let {
            if (supportFragmentManager.findFragmentByTag(it.tag) == null) {
                showMainFragment(it.instantiate(), it.addToBackStack, it.tag)
            } else if (it.addToBackStack) {
                // A flags value of 0 pops the entries above the state named by the tag and keeps
                // that state itself.
                supportFragmentManager.popBackStack(it.tag, 0)
            } else {
                // An entry kept off the back stack (the dashboard) is its root: popping all of
                // the back stack brings it back.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            false
        }
        // The drawer closes for every non-Home selection, whether or not the item is known.
        findViewById<DrawerLayout>(R.id.drawerLayout)!!.closeDrawer(GravityCompat.START)
        return handled ?: super.onOptionsItemSelected(item)
    }

    private inner class MenuEntry(val tag: String, val fragment: KClass<out BaseFragment>, val addToBackStack: Boolean) {
        /**
         * Builds a new instance on each call, by reflection from the class name.
         */
        val instantiate: () -> Fragment = { Fragment.instantiate(this@AppMainActivity, fragment.java.name) }
    }
}
