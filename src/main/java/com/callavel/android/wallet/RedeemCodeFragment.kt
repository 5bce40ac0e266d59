/*
 * Inflates the redeem-code data-binding layout and attaches a RedeemCodeModel as its model. The
 * model comes from a ViewModelProvider scoped to the parent fragment, so fragments under the same
 * parent get the same instance. The factory builds it with this fragment's Kodein.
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
import com.callavel.android.databinding.AaRedeemCodeBinding

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class RedeemCodeFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by kodein()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutBinding =
            DataBindingUtil.inflate<AaRedeemCodeBinding>(
                inflater,
                R.layout.aa_redeem_code,
                container,
                false
            )

        // The fragment must be hosted inside another fragment, or this non-null assertion throws.
        val parentFragment = parentFragment!!

        layoutBinding.model = ViewModelProvider(parentFragment, object :
            ViewModelProvider.Factory {
            // The provider calls this only when the parent's store holds no RedeemCodeModel yet.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (RedeemCodeModel(kodein) as T)
        }).get(RedeemCodeModel::class.java)
        return layoutBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
