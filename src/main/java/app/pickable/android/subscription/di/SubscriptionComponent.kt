/*
 * Dagger component for the subscription scope that takes bindings from CoreComponent and
 * SubscriptionModule and exposes the scoped SubscriptionEnvironment.
 */
package app.pickable.android.subscription.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.subscription.SubscriptionEnvironment
import dagger.Component

@SubscriptionScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [SubscriptionModule::class]
)
interface SubscriptionComponent {
    fun environment(): SubscriptionEnvironment
}
