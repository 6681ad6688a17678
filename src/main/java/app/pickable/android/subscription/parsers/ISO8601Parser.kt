package app.pickable.android.subscription.parsers

import app.pickable.android.subscription.datas.Period

object ISO8601Parser {

  @JvmStatic
  fun getPeriod(value: String): Period {

    // Only three-character values such as "P1Y" are read. "P12M" or an empty string falls back to
    // MONTH.
    if (value.length != 3) return Period.MONTH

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
    // Reads the single character at index 1, so "P1W" gives 1 and "P12M" gives 1. A string under
    // two characters throws StringIndexOutOfBoundsException, and a non-digit there throws
    // NumberFormatException.
    return value.subSequence(1, 2).toString().toInt()
  }
}
