package app.pickable.android.subscription.parsers

import app.pickable.android.subscription.datas.Period

object ISO8601Parser {

  @JvmStatic
  fun getPeriod(value: String): Period {

    // The unit is the last character, as in "P1Y" or "P12M". A value shorter than that falls back
    // to MONTH.
    if (value.length < 3) return Period.MONTH

    val state = when (value.last().toString()) {
      "Y" -> Period.YEAR
      "M" -> Period.MONTH
      "W" -> Period.WEEK
      else -> Period.MONTH
    }

    return state
  }

  @JvmStatic
  @Throws(StringIndexOutOfBoundsException::class)
  fun getDuration(value: String): Int {
    // Reads the number between "P" and the unit, so "P1W" gives 1 and "P12M" gives 12. A string
    // under two characters throws StringIndexOutOfBoundsException, and a non-number there throws
    // NumberFormatException.
    return value.substring(1, value.length - 1).toInt()
  }

  /**
   * The period in days: "P3D" gives 3, "P1W" 7, "P1M" 30 and "P1Y" 365. Throws as getDuration.
   */
  @JvmStatic
  fun getDays(value: String): Int =
    getDuration(value) * when (value.last()) { 'W' -> 7; 'M' -> 30; 'Y' -> 365; else -> 1 }
}
