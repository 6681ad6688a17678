/*
 * Dagger scope annotation: objects marked with it live as long as one SubscriptionComponent
 * instance.
 */
package app.pickable.android.subscription.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SubscriptionScope
