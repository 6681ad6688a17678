/*
 * A Dagger scope that gives one instance per SignupComponent while SignupComponentManager holds
 * that component.
 */
package app.pickable.android.signup.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SignupScope
