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
        // The view reads the clock while it is built: the seconds it shows lie between those left when the build began and when it ended.
        fun shown(left: Long): Pair<String, LongRange> {
            val start = System.currentTimeMillis()
            val text = CountDownView(screen, content, start + left).also { screen.setContentView(it) }.text.toString()
            return text to (left - (System.currentTimeMillis() - start)) / 1000..left / 1000
        }
        val (longer, longerSeconds) = shown(2 * hour + 30_000)
        assertTrue(longer, longerSeconds.any { longer == "noch %02d:%02d".format(it / 3600, it % 3600 / 60) })
        val (last, lastSeconds) = shown(59_500)
        assertTrue(last, lastSeconds.any { last == "noch %02d s".format(it) })
    }
}
