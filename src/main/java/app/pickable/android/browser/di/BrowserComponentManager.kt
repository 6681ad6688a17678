/*
 * Keeps one lazily built BrowserComponent, creating it on first request and dropping it on
 * destroy, so the next request builds a fresh one.
 */
package app.pickable.android.browser.di

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object BrowserComponentManager {

    private var browserComponent: BrowserComponent? = null
    /**
     * The coreComponent argument is used only when no component is held; later calls ignore it.
     */
    fun browserComponent(coreComponent: CoreComponent): BrowserComponent {
        if (browserComponent == null) {
            browserComponent = DaggerBrowserComponent
                .builder()
                .coreComponent(coreComponent)
                .build()
        }

        return browserComponent as BrowserComponent
    }

    fun destroyBrowserComponent() {
        browserComponent = null
    }
}
