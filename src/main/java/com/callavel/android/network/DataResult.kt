/*
 * Wraps one nullable value of type T, replaced by each setValue call.
 */
package com.callavel.android.network

class DataResult<T>() {
    private var value: T? = null

    fun setValue(x: T?) { value = x }
}
