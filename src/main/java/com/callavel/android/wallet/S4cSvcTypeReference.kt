/*
 * Kodein type token that carries the generic S4cSvc type for dependency lookups.
 */
package com.callavel.android.wallet

import com.callavel.android.s4c.S4cSvc
import org.kodein.di.TypeReference

class S4cSvcTypeReference : TypeReference<S4cSvc>()
