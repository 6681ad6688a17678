/*
 * Formats epoch-millisecond timestamps with the default locale. formatElapsed shows only the hour
 * and minute for a time on the current day, and the month name and day otherwise.
 */
package app.pickable.android.commons.ui

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {

    @JvmStatic
    fun formatElapsed(dateToCompareInMillis: Long): String {

        return when(isToday(dateToCompareInMillis)) {
            true -> formatTime(dateToCompareInMillis)
            else -> formatDate(dateToCompareInMillis)
        }
    }

    @JvmStatic
    fun formatTime(timeInMillis: Long): String {
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(timeInMillis)
    }

    @JvmStatic
    fun formatDate(timeInMillis: Long): String {
        val formatter = SimpleDateFormat("MMMM dd", Locale.getDefault())
        return formatter.format(timeInMillis)
    }

    private fun isToday(timeInMillis: Long): Boolean {
        // Two times share a day when their yyyyMMdd strings match in the default time zone, so
        // 23:59 and 00:01 on the next day count as different days.
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return formatter.format(timeInMillis) == formatter.format(System.currentTimeMillis())
    }
}
