/*
 * Caches one ContactUsComponent, built lazily from the first CoreComponent passed in. Later calls
 * return it and ignore their argument until destroyContactUsComponent clears it, and the next call
 * then builds a fresh one.
 */
package app.pickable.android.contactus.di

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object ContactUsComponentManager {

    private var userProfileComponent: ContactUsComponent? = null

    fun contactUsComponent(coreComponent: CoreComponent): ContactUsComponent {
        if (userProfileComponent == null) {
            userProfileComponent = DaggerContactUsComponent.builder()
                    .coreComponent(coreComponent)
                    .build()
        }

        return userProfileComponent as ContactUsComponent
    }

    fun destroyContactUsComponent() {
        userProfileComponent = null
    }
}
