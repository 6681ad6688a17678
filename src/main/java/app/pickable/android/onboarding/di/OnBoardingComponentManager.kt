/*
 * Lazily builds one OnBoardingComponent and keeps it in this object until
 * destroyOnBoardingComponent clears it, so the next request builds a fresh one.
 */
package app.pickable.android.onboarding.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

@Singleton
object OnBoardingComponentManager {

    private var onBoardingComponent: OnBoardingComponent? = null

    fun onBoardingComponent(coreComponent: CoreComponent): OnBoardingComponent {
        // The coreComponent argument is used only on this first build; later calls ignore it.
        if (onBoardingComponent == null) {
            onBoardingComponent = DaggerOnBoardingComponent.builder()
                .coreComponent(coreComponent)
                .build()
        }
        return onBoardingComponent as OnBoardingComponent
    }

    fun destroyOnBoardingComponent() {
        onBoardingComponent = null
    }
}
