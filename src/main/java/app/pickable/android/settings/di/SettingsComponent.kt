package app.pickable.android.settings.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.settings.SettingsEnvironment
import dagger.Component

/**
 * The Settings Dagger component is used to provide instances of [SettingsEnvironment] to the Settings module.
 */
@SettingsScope
@Component(
    modules = [SettingsModule::class],
    dependencies = [CoreComponent::class]
)
/**
 * Types not provided by SettingsModule must be exposed by CoreComponent, because a component
 * dependency only contributes its provision methods.
 */
interface SettingsComponent {

    /**
     * Provides the ability to query for a Settings [SettingsEnvironment]
     */
    fun environment(): SettingsEnvironment
}
