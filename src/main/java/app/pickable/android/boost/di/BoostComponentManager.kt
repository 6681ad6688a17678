/*
 * Lazily builds one BoostComponent from the first CoreComponent passed in and reuses it until
 * destroyBoostComponent clears it.
 */
package app.pickable.android.boost.di

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object BoostComponentManager {

    private var boostComponent: BoostComponent? = null

    /**
     * While a component is held, later calls ignore their coreComponent argument and return the
     * held component.
     */
    fun boostComponent(coreComponent: CoreComponent): BoostComponent {
        if (boostComponent == null) {
            this.boostComponent = DaggerBoostComponent.builder()
                .coreComponent(coreComponent)
                .build()
        }
        return this.boostComponent as BoostComponent
    }

    fun destroyBoostComponent() {
        this.boostComponent = null
    }
}
