/*
 * Declares the Dagger component for the profile feature; it takes shared bindings from
 * CoreComponent and adds UserProfileModule's providers.
 */
package app.pickable.android.profile.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.profile.UserProfileEnvironment

import dagger.Component

@UserProfileScope
@Component(
  dependencies = [CoreComponent::class],
  modules = [UserProfileModule::class]
)
interface UserProfileComponent {
  fun environment(): UserProfileEnvironment
}
