/*
 * Hosts the redeem navigation graph in a bottom sheet dialog and dismisses the sheet when a
 * RedeemedEvent arrives. It listens on the default EventBus only between onStart and onStop, with
 * main-thread delivery, so dismiss() runs on the UI thread. The back key pops the inner navigation
 * stack, and show() first removes NavHostFragment instances already in the manager.
 */
package com.callavel.android.wallet

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.callavel.android.R
import com.callavel.android.wallet.event.RedeemedEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedeemNavHostFragment : BottomSheetDialogFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRedeemedEvent(event: RedeemedEvent) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { _, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // Back is handled on key-up, and key-down returns false. The result of
                        // popBackStack is returned, so when there is nothing to pop the key stays
                        // unconsumed and the dialog's own back handling runs.
                        if (event.action != KeyEvent.ACTION_DOWN)
                            return@setOnKeyListener NavHostFragment.findNavController(this@RedeemNavHostFragment).popBackStack()
                        return@setOnKeyListener false
                    }
                    else-> false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aa_redeem_navigation_host, container, false)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Every NavHostFragment already attached to this manager is removed before the sheet is
        // added.
        manager.fragments
            .filterIsInstance<NavHostFragment>()
            .forEach {
                manager.beginTransaction().remove(it).commit()
            }
        super.show(manager, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
