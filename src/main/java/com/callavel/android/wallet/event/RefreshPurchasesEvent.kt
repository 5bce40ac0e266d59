/*
 * Event with no fields, so subscribers can react only to its type.
 */
package com.callavel.android.wallet.event

class RefreshPurchasesEvent {
}
