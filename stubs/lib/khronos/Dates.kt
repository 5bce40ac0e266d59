/*
 * Stand-in for the date helpers of khronos (com.github.hotchemi:khronos, served only by JCenter,
 * which the registry does not mirror): today's date and the start of a date's day, in the
 * device's time zone.
 */
package khronos

import java.util.Calendar
import java.util.Date

object Dates {
    /** The current moment. */
    val today: Date
        get() = Date()
}

/** The same day at 00:00:00.000. */
val Date.beginningOfDay: Date
    get() = Calendar.getInstance().apply {
        time = this@beginningOfDay
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
