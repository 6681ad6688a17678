/*
 * Dagger component under BoostScope that builds the Boost environment from BoostModule and
 * CoreComponent bindings.
 */
package app.pickable.android.boost.di

import app.pickable.android.boost.BoostEnvironment
import app.pickable.android.core.CoreComponent

import dagger.Component

@BoostScope
@Component(modules = [BoostModule::class], dependencies = [CoreComponent::class])
interface BoostComponent {
    fun environment(): BoostEnvironment
}
