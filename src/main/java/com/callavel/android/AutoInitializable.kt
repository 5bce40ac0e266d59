/*
 * Declares a contract of two parameterless calls, initialize and start, returning nothing.
 */
package com.callavel.android

interface AutoInitializable {

    fun initialize()

    fun start()
}
