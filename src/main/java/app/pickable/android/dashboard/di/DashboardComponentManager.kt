package app.pickable.android.dashboard.di

import androidx.lifecycle.LifecycleOwner

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object DashboardComponentManager {

    // Built on first request and reused until destroyDashboardComponent is called or another owner asks
    private var dashboardComponent: DashboardComponent? = null
    private var dashboardLifecycleOwner: LifecycleOwner? = null

    /**
     * Built again for another lifecycleOwner, so the websocket follows the screen that asks for
     * it; later calls from the same owner return the cached component unchanged.
     */
    fun dashboardComponent(coreComponent: CoreComponent, lifecycleOwner: LifecycleOwner) : DashboardComponent {
        if (dashboardComponent == null || dashboardLifecycleOwner !== lifecycleOwner) {
            dashboardLifecycleOwner = lifecycleOwner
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
        dashboardLifecycleOwner = null
    }

}
