/*
 * Checks under Robolectric that changing the customer language through ServerTime.updateLanguage
 * removes stored tickets whose meta is flagged anonymous and keeps the rest. Two tickets are
 * saved, each with a matching meta; they share host and backend key and differ only in id and
 * flag. After the language change, the anonymous one is expected gone and the owned one still
 * found.
 */
package de.rendavia.mticket.response

import android.app.Application
import com.callavel.android.HostedRunner
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(HostedRunner::class)
@Config(application = Application::class)
class TicketStoreTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aNewCustomerLanguageDeletesTheAnonymousTicketsOnly() {
        // the library's database holder outlives a test's application; this test gets its own
        ServerConfigProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Fetched after the reset, so every store below is handed this one provider.
        val provider = ServerConfigProvider.getInstance(app)
        for ((id, anonymous) in listOf("anonymous" to true, "owned" to false)) {
            TicketStore(app, provider).save(Ticket().apply { host = "h"; purchaseId = id; backendKey = "b"; meta = "{}" })
            TicketMetaStore(app, provider).save(TicketMeta().apply { host = "h"; ticketId = id; backendKey = "b"; isAnonymous = anonymous })
        }
        ServerTime.updateLanguage(app, "fr")
        assertNull(TicketStore(app, provider).findTicket("h", "anonymous", "b"))
        assertNotNull(TicketStore(app, provider).findTicket("h", "owned", "b"))
    }
}
