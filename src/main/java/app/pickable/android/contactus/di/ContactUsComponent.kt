/*
 * Dagger component for the contact-us scope, taking shared bindings from CoreComponent and
 * exposing the built environment.
 */
package app.pickable.android.contactus.di

import app.pickable.android.contactus.ContactUsEnvironment
import app.pickable.android.core.CoreComponent

import dagger.Component

@ContactUsScope
@Component(dependencies = [CoreComponent::class], modules = [ContactUsModule::class])
interface ContactUsComponent {
    fun environment(): ContactUsEnvironment
}
