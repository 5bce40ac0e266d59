/*
 * Kodein type token that captures the String type for generic dependency lookups.
 */
package com.callavel.android.wallet

import org.kodein.di.TypeReference

class StringTypeReference : TypeReference<String>()
