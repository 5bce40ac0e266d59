/*
 * Shows the two ways to redeem. Tapping either text view navigates within the enclosing navigation
 * graph, to the code screen or to the email screen.
 */
package com.callavel.android.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.callavel.android.R

class RedeemOptionsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aa_redeem_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners are set here because requireView() throws until onCreateView has returned
        // a view. Each action id must be valid from the current destination, or navigate throws.
        requireView().findViewById<TextView>(R.id.redeemByCode)!!.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_purchasesRedeemRootFragment_to_purchasesRedeemCodeFragment)
        }

        requireView().findViewById<TextView>(R.id.redeemByMail)!!.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_purchasesRedeemRootFragment_to_purchasesRedeemByEmailFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
