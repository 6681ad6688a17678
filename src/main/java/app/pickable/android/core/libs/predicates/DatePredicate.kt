/*
 * Tests whether an ISO-8601 date string, read as UTC, lies before the current instant.
 */
package app.pickable.android.core.libs.predicates

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object DatePredicate {

    @JvmStatic
    fun isOutDated(date: String): Boolean {
        // Unparsable strings throw rather than return false.
        return DateTime(date, DateTimeZone.UTC).isBeforeNow
    }

    @JvmStatic
    fun isNotOutDated(date: String): Boolean {
        return !isOutDated(date)
    }

}
