/*
 * Contract for the stored last pass date and last rate date, both read-write.
 */
package app.pickable.android.chat.preferences

interface RateUsPreferencesType {
    var lastPassDate: Long

    var lastRateDate: Long
}
