/*
 * Builds one SettingsComponent from the given CoreComponent on the first call and returns that
 * same instance on later calls. Once destroySettingsComponent clears it, the next call builds a
 * new one.
 */
package app.pickable.android.settings.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

/**
 * Create the SettingsComponent
 */
@Singleton
object SettingsComponentManager {

    private var settingsComponent: SettingsComponent? = null

    /**
     * Generate the settingsComponent Dagger component.
     */
    fun settingsComponent(coreComponent: CoreComponent): SettingsComponent {
        // While an instance exists, the coreComponent argument is ignored.
        if (settingsComponent == null) {
            settingsComponent = DaggerSettingsComponent
                .builder()
                .coreComponent(coreComponent)
                .build()
        }
        return settingsComponent as SettingsComponent
    }

    /**
     * Clear the settingsComponent.
     */
    fun destroySettingsComponent() {
        settingsComponent = null
    }
}
