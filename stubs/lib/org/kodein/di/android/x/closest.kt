/*
 * Stand-in for Kodein-DI 6.5's kodein-di-framework-android-x `kodein()` delegate, which no registry
 * serves. Used as `override val kodein by kodein()` in activities and fragments: the Kodein comes
 * from the closest KodeinAware around the receiver (parent fragments, then the activity and its
 * base contexts), ending at the Application, which must be KodeinAware.
 */
package org.kodein.di.android.x

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import kotlin.reflect.KProperty

class KodeinPropertyDelegateProvider<in T> {
    operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<Kodein> =
        lazy { closestKodein(thisRef) }
}

fun closestKodein(): KodeinPropertyDelegateProvider<Any?> = KodeinPropertyDelegateProvider()

fun kodein(): KodeinPropertyDelegateProvider<Any?> = closestKodein()

private fun closestKodein(thisRef: Any?): Kodein {
    if (thisRef is Fragment) {
        var parent = thisRef.parentFragment
        while (parent != null) {
            if (parent is KodeinAware) return parent.kodein
            parent = parent.parentFragment
        }
        return closestKodein(thisRef, thisRef.requireActivity())
    }
    if (thisRef is Context) {
        return closestKodein(thisRef, thisRef)
    }
    throw IllegalStateException("kodein() needs a Fragment or a Context as receiver, not $thisRef")
}

private fun closestKodein(thisRef: Any?, rootContext: Context): Kodein {
    var context: Context? = rootContext
    while (context != null) {
        if (context !== thisRef && context is KodeinAware) return context.kodein
        context = (context as? ContextWrapper)?.baseContext
    }
    return (rootContext.applicationContext as KodeinAware).kodein
}
