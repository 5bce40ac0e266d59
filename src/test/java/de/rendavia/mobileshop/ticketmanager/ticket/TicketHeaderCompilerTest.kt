/*
 * Checks how the header compiler picks a header from a ticket's validity and the server-time
 * offset. The template defines global, warn, invalid and future parts; the state's part supplies
 * what it defines, and the global part fills the rest. compile sets validity in minutes relative
 * to the current clock, and the two extension properties reduce a result to a background colour,
 * or "gradient", and the top text. The offset is reset after each test so device time applies
 * again.
 */
package de.rendavia.mobileshop.ticketmanager.ticket

import android.app.Application
import com.callavel.android.HostedRunner
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentGradient
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The library on its own, in a plain Application. */
@RunWith(HostedRunner::class)
@Config(application = Application::class)
class TicketHeaderCompilerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val minute = 60_000L

    /**
     * With this warn_time, five minutes left must give the warn header while sixty minutes left
     * must not.
     */
    private val template = Ticket().apply {
        template = """{"design": {"header": {"warn_time": 600,
            "global": {"background": {"type": "gradient_color", "colors": ["#0A5C36", "#1E8F5A"]},
                       "top": {"type": "text", "text": "Tageskarte"}},
            "warn": {"background": {"type": "color", "color": "#E65100"}},
            "invalid": {"background": {"type": "color", "color": "#616161"}},
            "future": {"top": {"type": "text", "text": "noch nicht gültig"}}}}}"""
    }.templateObject

    private fun compile(beginMinutes: Long, endMinutes: Long): TicketHeaderCompilation {
        val now = System.currentTimeMillis()
        val meta = TicketMeta().apply { validityBegin = now + beginMinutes * minute; validityEnd = now + endMinutes * minute }
        return TicketHeaderCompiler(app, meta, template).compilation
    }

    /**
     * Any background that is not a plain colour reads as "gradient"; the test separately checks
     * its type.
     */
    private val TicketHeaderCompilation.background get() = (backgroundContent as? TicketHeaderContentColor)?.color ?: "gradient"
    /**
     * The cast throws if the top content is not text.
     */
    private val TicketHeaderCompilation.top get() = (topContent as TicketHeaderContentText).text

    @After
    fun deviceTime() = ServerTime.setServerTimeOffset(app, 0)

    @Test
    fun theStateAtServerTimePicksTheCompilationAndTheGlobalOneFillsItsGaps() {
        ServerTime.setServerTimeOffset(app, 0)
        compile(-5, 60).let { assertEquals("gradient" to "Tageskarte", it.background to it.top) }
        // Five minutes left falls inside the warning time: the warn background, while the top text
        // still comes from the global part.
        compile(-5, 5).let { assertEquals("#E65100" to "Tageskarte", it.background to it.top) }
        // Ended a minute ago: the invalid background.
        compile(-60, -1).let { assertEquals("#616161" to "Tageskarte", it.background to it.top) }
        // Begins in ten minutes: the future part's top text over the global gradient.
        compile(10, 60).let { assertEquals("gradient" to "noch nicht gültig", it.background to it.top) }
        assertTrue(compile(-5, 60).backgroundContent is TicketHeaderContentGradient)
        // two hours ahead on the server's clock, the ticket has expired
        ServerTime.setServerTimeOffset(app, 120 * minute)
        assertEquals("#616161", compile(-5, 60).background)
    }
}
