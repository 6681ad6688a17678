/*
 * Keeps a single SubscriptionComponent, built on first request from the CoreComponent given then,
 * and lets callers drop it so the next request builds a new one.
 */
package app.pickable.android.subscription.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

@Singleton
object SubscriptionComponentManager {
    private var subscriptionComponent: SubscriptionComponent? = null

    /**
     * While a component is cached, the coreComponent argument is ignored.
     */
    fun subscriptionComponent(coreComponent: CoreComponent): SubscriptionComponent {
        if (subscriptionComponent == null) {
            subscriptionComponent = DaggerSubscriptionComponent.builder()
                .coreComponent(coreComponent)
                .build()
        }

        return subscriptionComponent as SubscriptionComponent
    }

    /**
     * After this call, the next request builds a new component, and with it a new environment.
     */
    fun destroySubscriptionComponent() {
        subscriptionComponent = null
    }
}
