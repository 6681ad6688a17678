/*
 * Qualifier choosing the StringPreferenceType bound to ACCESS_TOKEN in PreferencesModule.
 */
package app.pickable.android.core.libs.qualifiers

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AccessTokenPreference
