/*
 * Scope for bindings kept once per SplashScreenComponent, retained at runtime for reflection.
 */
package app.pickable.android.splashscreen.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SplashScreenScope
