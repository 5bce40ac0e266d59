/*
 * Drives the ticket library on its own against a local server. Tickets are synced through the
 * library's static API, and a listener records each callback as a string so a test can compare the
 * whole event order. Stored tickets and the server's download-confirmation logs are read back
 * afterwards. Before each test the config provider's singleton is cleared, so its database is
 * rebuilt for the new application. Showing a ticket starts an activity whose intent the shadow
 * application records; the test builds that activity and searches its views for the header types
 * the ticket's template selects.
 */
package de.rendavia.mobileshop.ticketmanager

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callavel.android.HostedRunner
import com.callavel.android.waitUntil
import com.google.gson.JsonParser
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus
import de.rendavia.mobileshop.ticketmanager.ticket.TicketActivity
import de.rendavia.mobileshop.ticketmanager.ticket.TicketHeaderViewEos
import de.rendavia.mobileshop.ticketmanager.ticket.TicketHeaderViewVDV
import de.rendavia.mobileshop.ticketmanager.view.clock.TickeosTicketClock
import de.rendavia.mobileshop.ticketmanager.view.ticket.AcceleratorView
import de.rendavia.mobileshop.ticketmanager.view.ticket.CircularAnimationView
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountDownView
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountUpView
import de.rendavia.mobileshop.ticketmanager.view.ticket.LinearAnimationView
import de.rendavia.mobileshop.ticketmanager.view.ticket.SecurityDotsView
import de.rendavia.mticket.response.ServerConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The library on its own, in a plain Application. */
@RunWith(HostedRunner::class)
@Config(application = Application::class)
class TicketManagerLibraryTest {
    /**
     * A getter, so every access returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = "http://localhost:8080/index.php/mobileService"

    @Before
    fun ownDatabase() {
        // the library's database holder outlives a test's application; each test gets its own
        ServerConfigProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Only the internal id varies; category and vendor are the same for every ticket.
     */
    private fun ticket(id: String) = object : TicketIdentification {
        override fun getInternalTicketID() = id
        override fun getTicketCategory() = "SINGLE"
        override fun getVendorID() = "regiobus"
    }

    /**
     * Registers a recording listener, starts a sync for the given ids and waits until the last
     * event is a finish or a failure. It then unregisters the listener so later syncs do not
     * append to this list. The assert fails the test if neither event arrives.
     */
    private fun sync(vararg ids: String): List<String> {
        val events = mutableListOf<String>()
        val listener = object : TickeosLibraryTicketSyncEventListener {
            override fun onSyncStarted() { events += "started" }
            // Records the number of tickets loaded, or "loaded null" when the list is null.
            override fun onLoadFromServerFinished(result: TicketSyncResult?, tickets: List<*>?) { events += "loaded ${tickets?.size}" }
            override fun onSyncProgress(local: Int, max: Int) { events += "progress $local/$max" }
            override fun onTicketSynced(result: TicketSyncResult?, ticket: Ticket?) { events += "synced ${ticket?.purchaseId}" }
            override fun onTicketSyncFinished() { events += "finished" }
            override fun onTicketSyncFailed(status: HttpResponseStatus?) { events += "failed $status" }
        }
        TicketManagerLibrary.addLibraryEventListener(listener)
        TicketManagerLibrary.syncTickets(app, ids.map(::ticket), false)
        // Only the last event is checked, so the wait ends at the first point where a finish or
        // failure is the latest entry.
        assertTrue(waitUntil { events.lastOrNull().let { it == "finished" || it?.startsWith("failed") == true } })
        TicketManagerLibrary.removeLibraryEventListener(listener)
        return events
    }

    /**
     * Sorted, so comparisons do not depend on the order the library returns tickets in.
     */
    private fun stored() = TicketManagerLibrary.getTickets(app).map { it.ticketId }.sorted()

    /**
     * Size of the logs array the server returns for download-confirmation entries of one ticket
     * id.
     */
    private fun downloadLogs(id: String) = JsonParser.parseString(
        URL("$server/log?code=ticket_download_confirm&ticket_id=$id").readText()).asJsonObject["logs"].asJsonArray.size()

    /**
     * Depth-first search for the first view of the given type that passes ok, checking the view
     * itself before its children; null when none matches.
     */
    private fun <T : View> View.find(type: Class<T>, ok: (T) -> Boolean = { true }): T? = when {
        type.isInstance(this) && ok(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, ok) }
        else -> null
    }

    @Test
    fun startUpSelectsTheAppsBackendAtTheSettingsAddress() {
        assertEquals(emptyList<String>(), stored())
        val backend = BackendRegistry.getActive()
        assertEquals("callavel", backend.id)
        // getUrl with the host and a path must resolve to that path under the server base.
        assertEquals("$server/log", backend.getUrl("localhost", "log").toString())
    }

    @Test
    fun syncStoresTheServersTicketsAndConfirmsEachDownload() {
        val logsBefore = downloadLogs("PT-1002")
        // PT-9999 is requested as well, but only two tickets are loaded and stored.
        val events = sync("PT-1001", "PT-1002", "PT-9999")
        // Progress is reported before each ticket and once more after the last, giving three
        // progress events for two tickets.
        assertEquals(listOf("started", "loaded 2", "progress 0/2", "synced PT-1001", "progress 1/2",
            "synced PT-1002", "progress 2/2", "finished"), events)
        assertEquals(listOf("PT-1001", "PT-1002"), stored())
        // Awaited rather than checked at once, against the count taken before the sync.
        assertTrue(waitUntil { downloadLogs("PT-1002") == logsBefore + 1 })
    }

    @Test
    fun showOpensTheTicketScreenWithTheHeaderItsTemplateSays() {
        sync("PT-1001", "PT-1002")
        TicketManagerLibrary.showTicket(app, ticket("PT-1001"))
        // showTicket only starts the activity; the recorded intent is used here to build it.
        var screen = Robolectric.buildActivity(TicketActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val eos = screen.get().window.decorView.find(TicketHeaderViewEos::class.java)!!
        assertNotNull(eos.find(LinearAnimationView::class.java))
        assertNotNull(eos.find(AcceleratorView::class.java))
        assertNotNull(eos.find(TickeosTicketClock::class.java))
        // The countdown text must be the prefix followed by a two-digit hh:mm:ss value.
        assertTrue(eos.find(CountDownView::class.java)!!.text.matches(Regex("noch \\d\\d:\\d\\d:\\d\\d")))
        assertNotNull(screen.get().window.decorView.find(TextView::class.java) { it.text.startsWith("gültig ") })
        // leaving the screen stops the accelerator's sensor and ticks
        screen.pause().stop().destroy()

        TicketManagerLibrary.showTicket(app, ticket("PT-1002"))
        // The second ticket's template must lead to the other header type, with its own animation,
        // dots and count-up views.
        screen = Robolectric.buildActivity(TicketActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val vdv = screen.get().window.decorView.find(TicketHeaderViewVDV::class.java)!!
        assertNotNull(vdv.find(CircularAnimationView::class.java))
        assertNotNull(vdv.find(SecurityDotsView::class.java))
        assertNotNull(vdv.find(CountUpView::class.java))
        screen.pause().stop().destroy()
    }

    @Test
    fun aTicketTheServerDropsIsRemovedAtTheNextSync() {
        sync("PT-1001", "PT-1003")
        assertEquals(listOf("PT-1001", "PT-1003"), stored())
        (URL("$server/tickets/PT-1003").openConnection() as HttpURLConnection).apply { requestMethod = "DELETE" }.responseCode
        // The same ids are synced again; the server now lists only one ticket, and the library
        // drops the stored one it no longer gets.
        val events = sync("PT-1001", "PT-1003")
        assertEquals(listOf("PT-1001"), stored())
        // the ticket still held is not downloaded again
        assertEquals(listOf("started", "loaded 1", "progress 0/1", "progress 1/1", "finished"), events)
    }
}
