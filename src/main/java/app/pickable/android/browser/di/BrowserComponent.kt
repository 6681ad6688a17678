/*
 * Dagger component that builds a browser-scoped BrowserEnvironment from BrowserModule and the
 * bindings CoreComponent exposes.
 */
package app.pickable.android.browser.di

import app.pickable.android.browser.BrowserEnvironment
import app.pickable.android.core.CoreComponent

import dagger.Component

@BrowserScope
@Component(dependencies = [CoreComponent::class], modules = [BrowserModule::class])
interface BrowserComponent {
    fun environment(): BrowserEnvironment
}
