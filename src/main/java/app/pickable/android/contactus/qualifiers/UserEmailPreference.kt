/*
 * Qualifier that tells apart injected bindings of the same type; retained at runtime.
 */
package app.pickable.android.contactus.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserEmailPreference
