/*
 * Holds one lazily built SplashScreenComponent for reuse until destroySplashScreenComponent clears
 * it, after which the next request builds a fresh one.
 */
package app.pickable.android.splashscreen.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

@Singleton
object SplashScreenComponentManager {
    private var splashScreenComponent: SplashScreenComponent? = null

    fun splashScreenComponent(coreComponent: CoreComponent): SplashScreenComponent {
        // The coreComponent argument is used only when building, so later calls return the cached
        // component whatever they pass.
        if (splashScreenComponent == null) {
            splashScreenComponent = DaggerSplashScreenComponent.builder()
                .coreComponent(coreComponent)
                .build()
        }
        return splashScreenComponent ?: throw TypeCastException("null cannot be cast to non-null type app.pickable.android.splashscreen.di.SplashScreenComponent")
    }

    fun destroySplashScreenComponent() {
        splashScreenComponent = null
    }
}
