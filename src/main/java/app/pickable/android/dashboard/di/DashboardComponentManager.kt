package app.pickable.android.dashboard.di

import androidx.lifecycle.LifecycleOwner

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object DashboardComponentManager {

    // Built on first request and reused until destroyDashboardComponent is called
    private var dashboardComponent: DashboardComponent? = null

    /**
     * The first caller's lifecycleOwner is the one used; later calls return the cached component
     * unchanged.
     */
    fun dashboardComponent(coreComponent: CoreComponent, lifecycleOwner: LifecycleOwner) : DashboardComponent {
        if (dashboardComponent == null) {
            dashboardComponent = DaggerDashboardComponent.builder()
                    .dashboardModule(DashboardModule(lifecycleOwner))
                    .coreComponent(coreComponent)
                    .build()
        }
        return dashboardComponent as DashboardComponent
    }

    /**
     * The next dashboardComponent call then builds a fresh graph.
     */
    fun destroyDashboardComponent() {
        dashboardComponent = null
    }

}
