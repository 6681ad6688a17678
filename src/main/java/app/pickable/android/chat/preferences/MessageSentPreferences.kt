/*
 * Keeps the number of sent chat messages in one long preference injected under the
 * MessageSentCountPreference qualifier. Each read and write goes straight to that preference.
 */
package app.pickable.android.chat.preferences

import app.pickable.android.core.libs.preferences.LongPreferenceType
import javax.inject.Inject

class MessageSentPreferences @Inject constructor(
    @MessageSentCountPreference private val _messageSentCountPreference: LongPreferenceType
) : MessageSentPreferencesType {

    override val messageSentCount: Long
        get() = _messageSentCountPreference.get()

    /**
     * Increments by reading the stored value and writing back that value plus one.
     */
    override fun increaseMessageSentCount() {
        val messageSendCount = _messageSentCountPreference.get()

        _messageSentCountPreference.set(messageSendCount + 1)
    }
}
