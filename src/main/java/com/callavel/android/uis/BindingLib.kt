/*
 * Data-binding adapters. errorText sets a TextInputLayout's error message. goneUnless sets a view
 * to GONE when its value is true, and to VISIBLE otherwise.
 */
package com.callavel.android.uis

import android.view.View
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

@BindingAdapter("errorText")
fun TextInputLayout.setErrorText(errorMessage: String?) {
    error = errorMessage
}

@BindingAdapter("goneUnless")
fun View.setGone(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}
