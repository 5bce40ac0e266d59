/*
 * Stores story purchases for the current user in the local user_purchases table and reads back a
 * story's purchase dates. Each database call runs in a GlobalScope.async block that the suspending
 * caller awaits, using the transact and read helpers on the injected SQLiteOpenHelper. Reads
 * return dates sorted descending as stored text.
 */
package com.callavel.android.user

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.callavel.android.db.formatDate
import com.callavel.android.db.iterate
import com.callavel.android.db.read
import com.callavel.android.db.transact
import com.callavel.android.network.DataResult
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance

class UserSvc(override val kodein: Kodein) : KodeinAware {

    // Looked up on every access, not cached
    val userId: String?
        get() = kodein.direct.instance<String>("userId")

    /**
     * Resolved by Kodein on first use.
     */
    private val dbHelper: SQLiteOpenHelper by instance()

    /**
     * Suspends until the insert block finishes, then returns true.
     */
    suspend fun addPurchase(storyId: String, storyName: String?): Boolean {
        GlobalScope.async {
            dbHelper.transact {
                val cv = ContentValues()
                // The user id is resolved from Kodein at insert time, so the row gets whatever id
                // is bound at that moment.
                cv.put("user_id", userId)
                cv.put("story_id", storyId)
                cv.put("story_name", storyName)
                cv.put("purchase_date", Date().formatDate())
                insert("user_purchases", null, cv)
            }
        }.await()
        return true
    }

    suspend fun getDbPurchaseDates(storyId: String): List<String>? = GlobalScope.async {
        dbHelper.read {
            val ret = ArrayList<String>()
            query(
                "user_purchases", arrayOf("purchase_date"), "story_id = ?", arrayOf(storyId),
                null, null, "purchase_date desc"
            ).iterate { ret.add(getString(0)) }
            ret
        }
    }.await()

    private suspend fun getServicePurchaseDates(storyId: String) = GlobalScope.async {
        dbHelper.read {
            val ret = ArrayList<String>()
            query(
                "user_purchases", arrayOf("purchase_date"), "story_id = ?", arrayOf(storyId),
                null, null, "purchase_date desc"
            ).iterate { ret.add(getString(0)) }
            ret
        }
    }.await()

    private fun loadPurchaseDates(
        storyId: String,
        r: DataResult<List<String>>
    ) {
        // Returns at once; r is set to an empty list before any database read starts.
        GlobalScope.launch {
            r.setValue(emptyList())
            // A set keeps one copy of each date string.
            val dd = HashSet<String>()
            getDbPurchaseDates(storyId)?.let(dd::addAll)
        }
    }

}
