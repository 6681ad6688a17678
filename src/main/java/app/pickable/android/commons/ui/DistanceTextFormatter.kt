/*
 * Builds a distance label. It picks the miles or kilometres template according to whether the
 * given locale is imperial, and returns the close-by text for either system when the distance is
 * under 1.
 */
package app.pickable.android.commons.ui

import app.pickable.android.core.libs.predicates.MetricSystemPredicate
import java.util.Locale

object DistanceTextFormatter {

    @JvmStatic
    fun format(textKm: String, textMi: String, textClose: String, distance: Double, locale: Locale): String {

        return when (MetricSystemPredicate.isImperial(locale)) {
            true -> buildTextWithImperialMetrics(textMi, textClose, distance)
            else -> buildText(textKm, textClose, distance)
        }
    }

    private fun buildText(textKm: String, textClose: String, distance: Double): String {
        // For 0.8 the close text is returned. For 2.345 the value is rounded to "2.3", using the
        // default locale's decimal sign, and inserted into the template.
        return when(distance < 1) {
            true -> textClose
            else -> String.format(textKm, String.format("%.1f", distance))
        }
    }

    private fun buildTextWithImperialMetrics(textMi: String, textClose: String, distance: Double): String {
        return when(distance < 1) {
            true -> textClose
            else -> String.format(textMi, String.format("%.1f", distance))
        }
    }
}
