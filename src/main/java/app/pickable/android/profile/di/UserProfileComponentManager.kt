/*
 * Keeps one lazily built profile component alive until it is dropped, so every caller in between
 * shares its scoped instances.
 */
package app.pickable.android.profile.di

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object UserProfileComponentManager {
  private var userProfileComponent: UserProfileComponent? = null

  fun userProfileComponent(coreComponent: CoreComponent): UserProfileComponent {
    // The coreComponent argument is used only when building; later calls ignore it until the
    // component is destroyed.
    if (userProfileComponent == null) {
      userProfileComponent = DaggerUserProfileComponent.builder()
        .coreComponent(coreComponent)
        .build()
    }
    return this.userProfileComponent!!
  }

  /**
   * After this, the next call builds a fresh component with new scoped instances.
   */
  fun destroyUserProfileComponent() {
    this.userProfileComponent = null
  }
}
