package app.pickable.android.settings.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

/**
 * [SettingsScope], and defines the scope for Settings module
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SettingsScope {
}
