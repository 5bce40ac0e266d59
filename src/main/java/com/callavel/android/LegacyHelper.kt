/*
 * Kodein-aware helper whose lateinit kodein must be assigned before it is read.
 */
package com.callavel.android

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

class LegacyHelper : KodeinAware, AutoEventHandler {

    override lateinit var kodein: Kodein
}
