/*
 * Inflates the redeem-by-email layout and binds it to a RedeemEmailModel. The model is scoped to
 * the parent fragment rather than this one, so it outlives this view and is shared with any child
 * that asks the same provider for that class.
 */
package com.callavel.android.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.callavel.android.R
import com.callavel.android.databinding.AaRedeemByEmailBinding
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class RedeemEmailFragment : Fragment(), KodeinAware {

    override val kodein by kodein()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding: AaRedeemByEmailBinding =
            DataBindingUtil.inflate(inflater, R.layout.aa_redeem_by_email, container, false)

        // Throws if this fragment is not nested inside a parent fragment.
        val parentFragment = parentFragment!!
        // The factory ignores modelClass and returns a RedeemEmailModel. It is called only when
        // the parent's store has no instance yet, so later views reuse the first model.
        binding.model = ViewModelProvider(parentFragment, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return RedeemEmailModel(kodein) as T
            }
        }).get(RedeemEmailModel::class.java)

        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
