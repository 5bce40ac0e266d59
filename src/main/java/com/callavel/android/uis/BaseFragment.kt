package com.callavel.android.uis

import androidx.fragment.app.Fragment

/**
 * Base of the fragments shown in AppMainActivity. Subclasses that keep views in a cache of their
 * own drop them in clearViewCache.
 */
open class BaseFragment : Fragment() {

    open fun clearViewCache() {
    }
}
