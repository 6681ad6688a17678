/*
 * Dagger component for the dashboard scope, built on CoreComponent plus DashboardModule, exposing
 * only the DashboardEnvironment.
 */
package app.pickable.android.dashboard.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.dashboard.DashboardEnvironment

import dagger.Component

@DashboardScope
@Component(
        dependencies = [CoreComponent::class],
        modules = [DashboardModule::class]
)
interface DashboardComponent {
    fun environment(): DashboardEnvironment
}
