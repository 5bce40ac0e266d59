package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket

import android.app.Activity
import android.app.Application
import com.callavel.android.HostedRunner
import de.rendavia.mobileshop.ticketmanager.view.ticket.CountDownView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The library on its own, in a plain Application. */
@RunWith(HostedRunner::class)
@Config(application = Application::class)
class TicketMetaTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L

    @Test
    fun periodsFollowEachOtherFromValidityBegin() {
        val now = System.currentTimeMillis()
        val meta = TicketMeta().apply { validityBegin = now - 90 * 60_000; validityEnd = now + 10 * hour }
        assertEquals(meta.validityBegin + hour, meta.getCurrentPeriodBegin(app, 3600, false))
        assertEquals(meta.validityBegin + 2 * hour, meta.getNextPeriodBegin(app, 3600, false))
        // a ticket of one period counts down to its validity end, one not yet valid to its begin
        assertEquals(meta.validityEnd, meta.getNextPeriodBegin(app, 0, false))
        val future = TicketMeta().apply { validityBegin = now + hour }
        assertEquals(future.validityBegin, future.getNextPeriodBegin(app, 3600, false))
    }

    @Test
    fun countDownShowsTheRemainingTimeInTheSchemaOfItsThreshold() {
        val content = Ticket().apply {
            template = """{"design": {"header": {"global": {"bottom": {"type": "countdown_security_method",
                "schema": "noch %HH%:%mm%", "schemata": {"60": "noch %ss% s"}}}}}}"""
        }.templateObject.design.header.global.bottomContent as TicketHeaderContentCountDown
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val now = System.currentTimeMillis()
        val longer = CountDownView(screen, content, now + 2 * hour + 30_000).also { screen.setContentView(it) }
        assertEquals("noch 02:00", longer.text.toString())
        val last = CountDownView(screen, content, now + 30_500).also { screen.setContentView(it) }
        assertTrue(last.text.toString(), last.text.matches(Regex("noch (30|29) s")))
    }
}
