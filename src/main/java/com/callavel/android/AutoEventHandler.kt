/*
 * Declares an empty marker interface that LegacyHelper implements as a type tag.
 */
package com.callavel.android

interface AutoEventHandler {

}
