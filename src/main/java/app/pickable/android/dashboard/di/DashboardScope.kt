/*
 * Scope for bindings kept once per DashboardComponent and dropped with it.
 */
package app.pickable.android.dashboard.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DashboardScope
