/*
 * Runtime-retained Dagger scope that keeps one instance per BrowserComponent.
 */
package app.pickable.android.browser.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class BrowserScope
