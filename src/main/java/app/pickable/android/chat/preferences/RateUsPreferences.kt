/*
 * Exposes the last rate date and the last pass date as read-write properties. Each property
 * forwards directly to its own long preference, chosen by qualifier. Nothing is cached here.
 */
package app.pickable.android.chat.preferences

import app.pickable.android.core.libs.preferences.LongPreferenceType
import javax.inject.Inject

class RateUsPreferences @Inject constructor(
    @LastRateUsDatePreference private val _lastRateUsDatePreference: LongPreferenceType,
    @LastPassRateUsDatePreference private val _lastPassRateUsDatePreference: LongPreferenceType
) : RateUsPreferencesType {

    override var lastRateDate: Long
        get() = _lastRateUsDatePreference.get()
        set(value) = _lastRateUsDatePreference.set(value)

    /**
     * RateUsDialogPredicate treats a value of 0 here as meaning the user has never passed.
     */
    override var lastPassDate: Long
        get() = _lastPassRateUsDatePreference.get()
        set(value) = _lastPassRateUsDatePreference.set(value)
}
