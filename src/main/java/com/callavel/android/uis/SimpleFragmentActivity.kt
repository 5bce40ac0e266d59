/*
 * Hosts one fragment whose class name comes from the launching intent, styles the status bar, and
 * makes the first Toolbar found in a fragment view the support action bar. The fragment lifecycle
 * callback is registered in onCreate before the layout is set and the fragment is added, so the
 * first fragment's view creation is seen. It is unregistered in onDestroy. The home button closes
 * the activity.
 */
package com.callavel.android.uis

import android.annotation.TargetApi
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.callavel.android.R

/**
 * **NOTE** Every child must hava an `Id` for the `Toolbar`. For this simple activity, it is `R.id.toolbar`
 */
abstract class SimpleFragmentActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key whose value must be a fragment class name that Fragment.instantiate can
         * load; onCreate throws when the extra is missing.
         */
        val fragmentClassKey = "fragmentClass"
    }

    private var ownLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun setTranslucentStatusBar(window: Window?) {
        window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyStatusBarColor(window: Window?) {
        window ?: return
        window.statusBarColor = ContextCompat.getColor(window.context, R.color.wlPrimaryDark)
    }

    /**
     * Lollipop and later get a colored status bar, KitKat gets a translucent one, and older
     * versions are left unchanged.
     */
    private fun applyStatusBarStyle(window: Window?) {
        when {
            SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> applyStatusBarColor(window)
            SDK_INT >= Build.VERSION_CODES.KITKAT -> setTranslucentStatusBar(window)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStatusBarStyle(window)

        // Registered with recursive set to false, so fragments inside child fragment managers are
        // not inspected for a toolbar.
        ownLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {

            // Once a Toolbar has been installed, the views of later fragments are ignored, so only
            // the first fragment's toolbar becomes the action bar.
            private var toolbarSet = false

            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                // A view with this id that is not a Toolbar is skipped and leaves toolbarSet
                // false.
                v.findViewById<View>(R.id.toolbar)?.let {

                    val host = f.activity as? AppCompatActivity
                    val actionBar = if (it is Toolbar && !toolbarSet && host != null) {
                        host.setSupportActionBar(it)
                        toolbarSet = true
                        host.supportActionBar
                    } else null

                    actionBar?.apply {
                        setDisplayShowHomeEnabled(true)
                        setDisplayShowTitleEnabled(true)
                        setDisplayHomeAsUpEnabled(true)
                        setDisplayHomeAsUpEnabled(true)
                    }
                }
            }

        }.also { supportFragmentManager.registerFragmentLifecycleCallbacks(it, false) }

        setContentView(R.layout.aa_simple_fragment_activity)

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.activityFrame,
                    Fragment.instantiate(this@SimpleFragmentActivity, intent.getStringExtra(fragmentClassKey)!!)
                )
                commit()
            }
        }
    }

    override fun onDestroy() {
        ownLifecycleCallbacks?.let { supportFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
