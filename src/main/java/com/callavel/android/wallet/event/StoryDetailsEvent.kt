/*
 * Event whose storyId must be set before it is read; otherwise the read throws.
 */
package com.callavel.android.wallet.event

class StoryDetailsEvent {
    lateinit var storyId: String
}
