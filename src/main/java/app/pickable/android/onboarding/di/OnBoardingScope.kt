/*
 * Runtime-retained Dagger scope; bindings marked with it live once per OnBoardingComponent.
 */
package app.pickable.android.onboarding.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OnBoardingScope
