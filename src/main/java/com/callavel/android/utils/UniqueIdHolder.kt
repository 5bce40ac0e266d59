package com.callavel.android.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Gives each non-null key one Long for life; null maps to RecyclerView.NO_ID.
 */
class UniqueIdHolder {

    private val idsByKey = mutableMapOf<String, Long>()

    @Synchronized
    fun uniqueIdFor(key: String?): Long {
        if (key == null) {
            return RecyclerView.NO_ID
        }
        var id = idsByKey[key]
        // A known key returns its stored id unchanged.
        val needsToBePut = id == null
        // A new key draws timestamps until one is found that no other key holds yet
        while (id == null || (needsToBePut && idsByKey.containsValue(id))) {
            id = System.nanoTime()
        }

        if (needsToBePut) {
            idsByKey.put(key, id)
        }

        return id
    }
}
