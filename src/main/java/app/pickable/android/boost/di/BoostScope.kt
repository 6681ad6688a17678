/*
 * Dagger scope that keeps one instance per BoostComponent, retained at runtime.
 */
package app.pickable.android.boost.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BoostScope
