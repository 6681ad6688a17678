/*
 * Returns the distance in miles, at 0.621371 per kilometre, when MetricSystemPredicate calls the
 * locale imperial; otherwise unchanged, e.g. 10 gives 6.21371.
 */
package app.pickable.android.core.libs.utils

import app.pickable.android.core.libs.predicates.MetricSystemPredicate

import java.util.Locale

/**
 * Distances come in kilometres; countries that use the imperial system read them in miles.
 */
object DistanceConverter {
    private const val MILES_PER_KILOMETRE = 0.621371

    @JvmStatic
    fun convert(kilometres: Double, locale: Locale): Double =
        if (MetricSystemPredicate.isImperial(locale)) kilometres * MILES_PER_KILOMETRE else kilometres
}
