/*
 * Classifies a Locale as imperial when its country code matches one of five listed codes, ignoring
 * case.
 */
package app.pickable.android.core.libs.predicates

import java.util.Locale

object MetricSystemPredicate {

    @JvmStatic
    fun isImperial(locale: Locale): Boolean {
        // An empty country, as in a language-only locale, matches none of the codes and gives
        // false.
        val country = locale.country
        return country.equals("us", ignoreCase = true) ||
                country.equals("uk", ignoreCase = true) ||
                country.equals("gb", ignoreCase = true) ||
                country.equals("lr", ignoreCase = true) ||
                country.equals("mm", ignoreCase = true)
    }
}
