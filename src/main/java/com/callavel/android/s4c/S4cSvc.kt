/*
 * Keeps a purchase card as JSON in shared preferences and syncs unsynced rows of user_purchases to
 * the server through a background job. Each call to enqueuePurchaseWrite replaces any pending job,
 * so at most one sync waits at a time, and it runs only while the network is connected. The worker
 * first reads every row with synced = 0 and hands a request for each to the Networker. It then
 * blocks on each request's future and marks that row synced once the future completes.
 */
package com.callavel.android.s4c

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.callavel.android.AutoInitializable
import com.callavel.android.CallavelApp
import com.callavel.android.db.iterate
import com.callavel.android.db.parseDate
import com.callavel.android.db.read
import com.callavel.android.db.transact
import com.callavel.android.network.Networker
import com.callavel.android.user.UserSvc
import com.callavel.android.wallet.model.PostPurchaseToS4c
import com.callavel.android.wallet.model.PurchaseCard
import com.google.gson.Gson
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.generic.instance

class S4cSvc(override val kodein: Kodein, context: Context) : KodeinAware,
    AutoInitializable {
    private val db: SQLiteOpenHelper by instance()
    val gson: Gson by instance()
    val securePrefs: SharedPreferences by instance("securePrefs")

    // Replaces any pending purchase sync with a new one that runs once the network is connected
    fun enqueuePurchaseWrite() { WorkManager.getInstance().enqueueUniqueWork("s4c-purchases-write", ExistingWorkPolicy.REPLACE,
        OneTimeWorkRequest.Builder(S4cPurchaseWriteWorkRequest::class.java).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()) }

    /**
     * A null card is ignored, so any card saved earlier stays; apply() writes in the background.
     */
    fun savePurchaseCard(card: PurchaseCard?) { if (card == null) { return }; securePrefs.edit().putString("purchaseCard", gson.toJson(card)).apply() }

    /**
     * Gives null when no card has been saved, since Gson turns a null JSON string into null.
     */
    fun getPurchaseCard(): PurchaseCard? { return gson.fromJson(securePrefs.getString("purchaseCard", null), PurchaseCard::class.java) }

    /**
     * Runs a sync on every initialisation, so purchases left unsynced by an earlier run are
     * retried.
     */
    override fun initialize() { enqueuePurchaseWrite() }
    override fun start() {}

    class S4cPurchaseWriteWorkRequest(context: Context, params: WorkerParameters) : Worker(context, params), KodeinAware {
        // Workers are created by WorkManager, so they take their bindings from the application's container
        override val kodein: LazyKodein = Kodein.lazy { extend(CallavelApp.getInstance().kodein) }
        val networker: Networker by instance()
        val userSvc: UserSvc by instance()
        val db: SQLiteOpenHelper by instance()

        /**
         * Works in two phases: collecting and sending inside one read, then waiting and marking
         * rows one at a time outside it.
         */
        override fun doWork(): Result {
            val requests = mutableListOf<PostPurchaseToS4c>()
            db.read {
                // Columns are read by position, so 0 to 3 must stay in the same order as this
                // array.
                query("user_purchases", arrayOf("id", "story_id", "story_name", "purchase_date"), "synced = 0", null, null, null, null).iterate {
                    val purchaseTime = getLong(0)
                    val storyId =  getString(1)
                    val storyName =  getString(2)
                    val purchaseDateStr =  getString(3)
                    val purchaseDate =  if (purchaseDateStr != null) purchaseDateStr.parseDate() else null
                    val uid = userSvc.userId
                    // Without a signed-in user the row is neither sent nor collected, so it stays
                    // unsynced until a later run.
                    return@iterate if (uid != null) {
                        val postPurchaseToS4c = PostPurchaseToS4c(purchaseTime, uid, storyId, storyName, purchaseDate)
                        requests.add(postPurchaseToS4c)
                        networker.enqueue(
                            postPurchaseToS4c
                        )
                        uid
                    } else {
                        uid
                    }
                }
            }

            // A request whose future throws is skipped and its row keeps synced = 0. The job still
            // reports success.
            val pending = requests.iterator()
            while (pending.hasNext()) {
                val request = pending.next()
                try {
                    request.future.get()
                    db.transact {
                        val cv = ContentValues()
                        cv.put("synced", true)
                        // The key is the id column, which was read into purchaseTime, so an id of
                        // 42 matches "42".
                        update("user_purchases", cv, "id = ?", arrayOf(request.purchaseTime.toString()))
                    }
                    request.purchaseTime
                } catch (e: Exception) { }
            }
            return Result.success()
        }
    }

}
