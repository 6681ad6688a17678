/*
 * Dagger component that builds the splash screen's graph from CoreComponent plus
 * SplashScreenModule, scoped so each component instance keeps one environment.
 */
package app.pickable.android.splashscreen.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.splashscreen.SplashScreenEnvironment
import dagger.Component

@SplashScreenScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [SplashScreenModule::class]
)
interface SplashScreenComponent {
    fun environment(): SplashScreenEnvironment
}
