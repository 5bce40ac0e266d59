/*
 * Top-level Android helpers shared across the app: Uri and Intent builders, date-range formatting,
 * keyboard hiding, email checking, padding edits, fragment swapping, and a bridge from a Play
 * services Task to a coroutine. Each function stands alone and keeps no state between calls. The
 * Intent helpers return the same Intent, so calls can be chained while building one.
 */
@file:JvmName("StdlibKt")

package com.callavel.android.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Px
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.callavel.android.R
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * A null receiver gives null. Each pair is appended in argument order, so a repeated key adds a
 * second parameter rather than replacing the first.
 */
fun Uri?.appendQueryParams(vararg pairs: Pair<String, String>): Uri? {
    if (this == null) {
        return null
    }
    return buildUpon()
        .let { builder ->
            pairs.forEach { builder.appendQueryParameter(it.first, it.second) }
            builder
        }
        .build()
}

fun Intent.booleanArg(k: String, v: Boolean): Intent = putExtra(k, v)

@SuppressLint("SimpleDateFormat")
fun formatDateRange(context: Context, day1: Long, day2: Long?): String {
    // The pattern comes from resources, so the output format follows the app's locale resources.
    val df = SimpleDateFormat(context.getString(R.string.date_pattern))
    // Formatting in UTC keeps a midnight-UTC timestamp on the same calendar day whatever the
    // device zone is.
    df.timeZone = TimeZone.getTimeZone("UTC")
    // With day2 present, both dates go into the date_range string; otherwise only day1 is
    // formatted.
    if (day2 != null) {
        return context.getString(R.string.date_range, df.format(day1), df.format(day2))
    }
    return df.format(day1)
}

fun hideKeyboard(activity: Activity?) {
    if (activity == null) return
    try {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // Any exception from the lookup or the hide call is swallowed, so this never throws.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
    }
}

fun isValidEmail(target: String?): Boolean {
    return target?.let {
        // Null and empty input both give false; anything else must fully match the platform email
        // pattern.
        if (it.isEmpty()) false else Patterns.EMAIL_ADDRESS.matcher(it).matches()
    } ?: return false
}

fun parseUri(uriString: String?): Uri? {
    if (uriString == null) {
        return null
    }
    return Uri.parse(uriString)
}

/**
 * Each null argument keeps that side's current padding, so setEdgePadding(topPadding = 8) changes
 * only the top.
 */
fun View.setEdgePadding(
    @Px leftPadding: Int? = null,
    @Px topPadding: Int? = null,
    @Px rightPadding: Int? = null,
    @Px bottomPadding: Int? = null,
) {
    setPadding(
        leftPadding ?: paddingLeft,
        topPadding ?: paddingTop,
        rightPadding ?: paddingRight,
        bottomPadding ?: paddingBottom
    )
}

fun AppCompatActivity.showMainFragment(
    fragment: Fragment,
    addToBackStack: Boolean,
    fragmentTag: String?,
) {
    // The fragment replaces whatever is in the mainFragment container. The tag names both the
    // fragment and the back-stack entry, and the commit is asynchronous.
    supportFragmentManager.beginTransaction().also {
        it.replace(
            R.id.mainFragment,
            fragment,
            fragmentTag
        )
        if (addToBackStack) {
            it.addToBackStack(fragmentTag)
        }
        it.commit()
    }
}

fun Intent.stringArg(k: String, v: String): Intent = putExtra(k, v)

suspend fun <T> com.google.android.gms.tasks.Task<T>.awaitTask(): T {
    // Suspends until the task reports an outcome: success resumes with its value, failure rethrows
    // its exception, and task cancellation cancels the waiting coroutine.
    return suspendCancellableCoroutine { cont ->
        addOnSuccessListener { cont.resume(it) }
        addOnFailureListener { cont.resumeWithException(it) }
        addOnCanceledListener { cont.cancel() }
    }
}
