/*
 * Injection qualifier, retained at runtime, that selects the long preference storing the
 * sent-message count.
 */
package app.pickable.android.chat.preferences

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MessageSentCountPreference
