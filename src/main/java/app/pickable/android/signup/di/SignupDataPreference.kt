/*
 * A qualifier that picks the signup preference binding among StringPreferenceType bindings.
 */
package app.pickable.android.signup.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SignupDataPreference
