/*
 * Scope annotation tying cached instances to one ContactUsComponent's lifetime.
 */
package app.pickable.android.contactus.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ContactUsScope
